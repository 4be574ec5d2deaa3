/*
 * Declares HTTP endpoints as a Retrofit interface: Retrofit builds an implementation whose methods
 * send a request to the path on its base URL, fill in query, header, body or whole-URL parameters,
 * and parse the reply into the declared type. Methods returning Call are run with execute or
 * enqueue; those returning Observable depend on a matching call adapter registered on the builder.
 * VersionControll uses checkVersion to read the latest version data and download to fetch the APK,
 * which is marked streaming so the body is read as it arrives rather than held in memory.
 */
package com.hx.jrperson.NewByBaoyang.Utils;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.AreaDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainOrderDetailDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainRecordListDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BeginBargainDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.DownTimeDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusRecordDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.TestDto2;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.UpdataDto;
import com.hx.jrperson.bean.entity.CustomePhoneEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ZjrService {
    @GET("/oauth/org.customerPhone")
    Call<CustomePhoneEntity> getPhoneNum(@Query("areaCode") String areaCode);

    @GET("/acitvity/reduce.info")
    Call<DownTimeDto>getDownTime(@Query("userId")String userId);

    //发起砍价
    @POST("/acitvity/reduce.bargin")
    Call<BeginBargainDto> beginBargain(@Body Object object);
    /**
     * Same endpoint and body as beginBargain, delivered as an Observable instead of a Call.
     */
    @POST("/acitvity/reduce.bargin")
    Observable<BeginBargainDto> beginBargainObs(@Body Object object);
    //获取正在砍价信息
    @GET("/acitvity/reduce.info")
    Observable<DownTimeDto> getDownTimeObs(@Query("userId") String userId);

    //获取报价
    @GET("/acitvity/reduce.budgetQuotation")
    Call<AreaDto>getBid(@Query("area") String area);

    @GET("/acitvity/reduce.test")
    Call<String>getReduceTest(@Header("x—auth-token")String token);

    //获取砍价节点信息
    @GET("/acitvity/reduce.list")
    Call<BargainRecordListDto>getBargainRecordList(@Query("userId")String userId);
    @GET("/user/awardedPoints.service")
    Call<MybonusDto>getMybonus(@Query("userId")String id);
    @GET("/user/userInvitationRecordList.service")
    Call<TestDto2>getOfferRecord(@Query("userPhone")String phone);

    @GET("/user/friendsPrize.service")
    Call<MybonusRecordDto>getMybonusRecord(@Query("userId")String id);

    /**
     * 获取砍价订单详情
     */
    @POST("/deal/user/decorateOrder/info.service")
    Call<BargainOrderDetailDto> getOrderDetail(@Query("orderId")String orderId);

    /**
     * Takes no parameters; VersionControll reads the update URL, version name and upgrade
     * description from the returned data.
     */
    @GET("/wordbook/android-version.open")
    Call<UpdataDto> checkVersion();

    /**
     * 下载安装包
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

}
