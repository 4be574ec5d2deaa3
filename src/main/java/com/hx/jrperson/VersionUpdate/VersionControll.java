/*
 * Checks a server for a newer app version, offers it in a dialog, downloads the APK to external
 * storage under a progress dialog and, when its signatures match the running app, starts the
 * system installer. getVersionControll returns one shared instance and weakly records the calling
 * screen for the dialogs. checkVersion must run first: it sets apkUrl and the static fileName,
 * which progressDlg downloads and writeResponseToDisk and install turn into one path. Replies
 * arrive on Retrofit callbacks and the file is written on its own thread, reporting through a
 * DownloadListener.
 */
package com.hx.jrperson.VersionUpdate;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.UpdataDto;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrService;
import com.hx.jrperson.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VersionControll {
    /**
     * Base URL for every ZjrService call made through this instance, except download, whose full
     * URL is passed in.
     */
    private String baseUrl = "http://update.example:81";
    private static final String TAG = "VersionControll";
    private OkHttpClient client;
    private Request request;
    private static VersionControll versionControll;
    /**
     * Application context, so the singleton does not hold an activity; it serves package lookups,
     * the installer start and toasts.
     */
    private static Context context;
    /**
     * Latest caller's context, needed because dialogs must be shown on an activity; weak so a
     * closed screen can be collected.
     */
    private static WeakReference<Context> screen;
    private Retrofit retrofit;
    private  ZjrService zjrService;
    /**
     * Set by checkVersion from the reply and later downloaded by progressDlg.
     */
    private String apkUrl;
    private String newVersion;
    private static String filePath;
    /**
     * Last path segment of apkUrl; writeResponseToDisk and install both build the same file path
     * from it, so it must not change between download and install.
     */
    private static String fileName;
    private static int progress;


    /**
     * Builds the client and Retrofit once; later getVersionControll calls never run this again, so
     * the first caller's application context stays.
     */
    private VersionControll(Context context) {
        progress = 0;
        this.context = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .build();
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .baseUrl(baseUrl)
                .build();
        zjrService = retrofit.create(ZjrService.class);
    }


    /**
     * Returns the installed app's versionName, or null when the package manager is missing or the
     * lookup fails.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public String getVersionName() {
        String version = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                version = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Enqueues the streaming request; Retrofit calls back on the main thread and
     * writeResponseToDisk hands the body to its own thread for the disk work.
     */
    public void downloadApkFile(String url, final DownloadListener callBack){
        zjrService.download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG,"onResponse");
                writeResponseToDisk(response,callBack);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG,t.getMessage());
            }
        });
    }


    /**
     * Deletes the saved file instead of installing it when its signatures or package name differ
     * from the running app.
     */
    private void install() {
        String path = VersionControll.getSDPath() + "/ZJR_update/"+fileName;
        File file = new File(path);
        if (!matchesInstalledPackage(path)) {
            Log.w(TAG, "安装包与当前应用签名不一致，取消安装");
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
            // setFlags replaces all flags, so it must run before the addFlags below or
            // FLAG_ACTIVITY_NEW_TASK would be lost.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri contentUri = FileProvider.getUriForFile(
                    context
                    , "com.hx.jrperson.fileprovider"//与清单文件中的authorities值一致
                    , file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // 给目标应用一个临时授权
        } else {
            Log.w(TAG, "正常进行安装");
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        // The application's context starts the installer, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when the archive parses, is signed, has this app's package name and carries
     * exactly the installed app's set of signatures.
     */
    private boolean matchesInstalledPackage(String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Compared as sets, so order is ignored: archive {A, B} against installed {B, A}
            // matches, while {A} against {A, B} does not.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks for the latest version and, when it is newer and the screen still exists, shows the
     * update dialog; a network failure does nothing.
     */
    public void checkVersion() {
        zjrService.checkVersion().enqueue(new Callback<UpdataDto>() {
            @Override
            public void onResponse(Call<UpdataDto> call, Response<UpdataDto> response) {
                UpdataDto dto = response.body();
                // A failed check (no body) offers nothing, as a network failure does.
                if (dto == null) return;
                // Example: a URL ending in /files/app-2.1.apk gives fileName app-2.1.apk; a URL
                // with no slash leaves fileName empty, and the apk check below then stops.
                apkUrl = dto.getData().getUpdateUrl();
                int index = apkUrl.lastIndexOf('/');
                int length = apkUrl.length();
                fileName = "";
                if (index != -1) {
                    fileName = apkUrl.substring(index + 1, length);
                }
                if (!fileName.contains("apk")) {
                    return;
                }
                newVersion = dto.getData().getVersion();
                String oldVersion = getVersionName();

                // Versions are compared part by part, as numbers where both parts are numbers, so
                // 1.10 is newer than 1.9. A null oldVersion becomes "null" through String.valueOf.
                if (compareVersions(newVersion, String.valueOf(oldVersion)) > 0 && screen.get() != null) {
                    showUpdataDlg(response);
                }
            }

            @Override
            public void onFailure(Call<UpdataDto> call, Throwable t) {

            }
        });
    }

    /**
     * Returns null if storage is not mounted.
     */
    public static String getSDPath() {
        final String STATUS = Environment.getExternalStorageState();
        File file = null;
        if (STATUS.equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        }
        // No storage mounted: null, which the callers check.
        return file == null ? null : file.toString();
    }


    /**
     * Not cancelable, so it leaves only through a button: the positive one opens the download
     * dialog, the negative one just closes it.
     */
    private void showUpdataDlg(final Response<UpdataDto> response) {

        UpdataDto dto = response.body();
        AlertDialog.Builder dialog = new AlertDialog.Builder(screen.get());
        dialog.setMessage(dto.getData().getUpgradeDescription());
        dialog.setCancelable(false);
        dialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressDlg();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.create().show();
    }


    /**
     * Compares dotted versions part by part: as numbers where both parts are numbers, else as
     * strings; a missing part counts as 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Example: 2.0 against 2 pads the second with 0, so the result is 0 and nothing is
            // newer.
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Example: 1.10 against 1.9 compares 10 with 9 as numbers and returns positive; 2
            // against null is a string compare, negative since the digit sorts before n, so no
            // update is offered.
            int c = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Each call keeps its context for the dialogs that follow, held weakly so that a finished
     * activity is not kept; the rest uses the application's context, set once by the constructor.
     */
    public static VersionControll getVersionControll(Context context) {
        if (versionControll == null) {
            versionControll = new VersionControll(context);
        }
        screen = new WeakReference<Context>(context);
        return versionControll;
    }


    /**
     * Returns an OkHttp interceptor that logs each request URL and stores the request in the
     * request field before passing it on; it acts only once added to a client.
     */
    public Interceptor visualHttp() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                try {
                    Log.d("visualHttp", chain.request().url().toString());
                } catch (Exception e) {
                    Log.d("visualHttp", e.toString());
                }
                request = chain.request();
                return chain.proceed(request);
            }
        };
    }
    /**
     * Reports onStart before any check, then either fails early or writes the body to the file
     * named by fileName on a new thread.
     */
    private static void writeResponseToDisk(Response<ResponseBody> response, final DownloadListener callBack) {
       callBack.onStart();
        filePath = VersionControll.getSDPath() + "/ZJR_update/"+fileName;
        final File file = new File(filePath);
        // A failed download (no body) ends as failed.
        if (response.body() == null) {
            // Retrofit leaves the body null for a non-2xx reply, so its status code becomes the
            // failure reason.
            callBack.onFail("HTTP " + response.code());
            return;
        }
        final InputStream inputStream = response.body().byteStream();
        final long size = response.body().contentLength();

        // With no storage mounted there is nowhere to write: the download ends as failed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "无法写入文件到SD卡", Toast.LENGTH_LONG).show();
            response.body().close();
            callBack.onFail("no storage");
            return;
        }
//        判断文件是否存在，不存在则新建
        if (!file.exists()) {
            // mkdir makes one level only, which is enough here since the parent of the update
            // folder is the storage root.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdir();
            try {
                file.createNewFile();//新建文件
            } catch (IOException e) {
                e.printStackTrace();
                callBack.onFail("createNewFile IOException");
            }
        }

        // One-element arrays let the Runnable update values captured from this method, since
        // captured locals must be effectively final.
        final OutputStream[] outputStream = {null};
        final long[] currentLength = {0};
        // A separate thread keeps the blocking reads and writes off the callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    outputStream[0] = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] buff = new byte[1024*8];
                    int len = 0;
                    while ((len = inputStream.read(buff,0,buff.length))!=-1){
                        outputStream[0].write(buff,0,len);
                        currentLength[0] +=len;
                        // Multiplying before dividing keeps integer division from truncating:
                        // 1,000,000 of 2,000,000 bytes gives 1,000,000*100 / 2,000,000 = 50.
                        progress = (int) (currentLength[0]*100/size);
                        // Called from the download thread, not the main thread.
                        callBack.onProgress(progress);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onFail("IOException");
                }finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // onFinish fires only when the output stream was opened and then closes
                        // without an exception.
                        if(outputStream[0]!=null) {
                            outputStream[0].close();
                            callBack.onFinish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Shows a horizontal progress dialog on the screen context and downloads apkUrl, wiring the
     * listener so finishing dismisses the dialog and installs, and failing dismisses it.
     */
    public  void progressDlg(){

       final ProgressDialog pdDialog = new ProgressDialog(screen.get());
       pdDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
       pdDialog.setTitle("应用更新");
       pdDialog.setMessage("正在下载中……");
       pdDialog.setIcon(R.mipmap.iconlogo);
       pdDialog.setIndeterminate(false);
       pdDialog.setCancelable(true);
       pdDialog.setButton("取消", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               dialog.cancel();
           }
       });
       pdDialog.show();
           downloadApkFile(apkUrl, new DownloadListener() {
               @Override
               public void onProgress(int progress) {
                   // Percentages from 0 to 100 fit the dialog's default maximum of 100.
                   pdDialog.setProgress(progress);
               }

               @Override
               public void onFinish() {
                   pdDialog.dismiss();
                   install();
               }

               @Override
               public void onStart() {

               }

               @Override
               public void onFail(String info) {
                   Log.d(TAG,"onFail");
                   pdDialog.dismiss();
               }
           });
       }
}
