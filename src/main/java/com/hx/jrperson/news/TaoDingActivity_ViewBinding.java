/*
 * Connects a TaoDingActivity to the views in its layout. The constructor finds each required view
 * in the source tree and stores it in the matching activity field. It also sends clicks on nine of
 * those views to the activity's single onViewClicked method. Each clickable view is kept in a
 * private field here so that unbind can later remove its listener. The activity's content view
 * must be set before construction, since every lookup fails when its view is absent. Unbind may
 * then be called once, and a second call throws.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class TaoDingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private TaoDingActivity target;

  /**
   * Each of these nine fields holds one clickable view found in the constructor. They are kept
   * only so unbind can clear that view's click listener and drop the reference.
   */
  private View view2131297274;

  private View view2131296461;

  private View view2131296884;

  private View view2131296882;

  private View view2131296916;

  private View view2131296980;

  private View view2131296915;

  private View view2131296981;

  private View view2131296640;

  @UiThread
  public TaoDingActivity_ViewBinding(TaoDingActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaoDingActivity_ViewBinding(final TaoDingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is not
    // found, and the cast fails if the view is not a TextView.
    target.classificationName = Utils.findRequiredViewAsType(source, R.id.classificationName, "field 'classificationName'", TextView.class);
    // A clickable view is first found as a plain View so that one reference serves three uses: the
    // cast into the field, the saved copy for unbind, and the listener.
    view = Utils.findRequiredView(source, R.id.serverStandard, "field 'serverStandard' and method 'onViewClicked'");
    target.serverStandard = Utils.castView(view, R.id.serverStandard, "field 'serverStandard'", LinearLayout.class);
    view2131297274 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset posted
    // by the first one, so a fast double tap reaches onViewClicked once. The activity tells the
    // nine views apart by id inside that single method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.giveUsDetil = Utils.findRequiredViewAsType(source, R.id.giveUsDetil, "field 'giveUsDetil'", ImageView.class);
    target.giveusdetil = Utils.findRequiredViewAsType(source, R.id.giveusdetil, "field 'giveusdetil'", RelativeLayout.class);
    target.giveALine = Utils.findRequiredViewAsType(source, R.id.giveALine, "field 'giveALine'", TextView.class);
    // textView24 is bound as TextViewDel, so the element under this id in the layout must be that
    // class or the cast fails.
    target.textView24 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'textView24'", TextViewDel.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.subjectNameTVs = Utils.findRequiredViewAsType(source, R.id.subject_nameTVs, "field 'subjectNameTVs'", TextView.class);
    target.seviceDetil = Utils.findRequiredViewAsType(source, R.id.seviceDetil, "field 'seviceDetil'", LinearLayout.class);
    target.unitPriceTV = Utils.findRequiredViewAsType(source, R.id.unitPriceTV, "field 'unitPriceTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.issue_subIB, "field 'issueSubIB' and method 'onViewClicked'");
    target.issueSubIB = Utils.castView(view, R.id.issue_subIB, "field 'issueSubIB'", TextView.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addAndSubTextView = Utils.findRequiredViewAsType(source, R.id.addAndSubTextView, "field 'addAndSubTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.issue_addIB, "field 'issueAddIB' and method 'onViewClicked'");
    target.issueAddIB = Utils.castView(view, R.id.issue_addIB, "field 'issueAddIB'", TextView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.twoBallBox = Utils.findRequiredViewAsType(source, R.id.twoBallBox, "field 'twoBallBox'", LinearLayout.class);
    target.moneyRelative = Utils.findRequiredViewAsType(source, R.id.money_relative, "field 'moneyRelative'", LinearLayout.class);
    // The icon and the row for each payment choice are bound separately. Both pass their own view
    // to onViewClicked, so the handler receives either id for the same choice.
    view = Utils.findRequiredView(source, R.id.iv_chose_zfb, "field 'ivChoseZfb' and method 'onViewClicked'");
    target.ivChoseZfb = Utils.castView(view, R.id.iv_chose_zfb, "field 'ivChoseZfb'", ImageView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pay_aliplay, "field 'lyPayAliplay' and method 'onViewClicked'");
    target.lyPayAliplay = Utils.castView(view, R.id.ly_pay_aliplay, "field 'lyPayAliplay'", LinearLayout.class);
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chose_wechat, "field 'ivChoseWechat' and method 'onViewClicked'");
    target.ivChoseWechat = Utils.castView(view, R.id.iv_chose_wechat, "field 'ivChoseWechat'", ImageView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pay_wechat, "field 'lyPayWechat' and method 'onViewClicked'");
    target.lyPayWechat = Utils.castView(view, R.id.ly_pay_wechat, "field 'lyPayWechat'", LinearLayout.class);
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must hold an AllshowListView under this id, or the cast fails.
    target.listTaocanjuan = Utils.findRequiredViewAsType(source, R.id.list_taocanjuan, "field 'listTaocanjuan'", AllshowListView.class);
    target.allPriceTV = Utils.findRequiredViewAsType(source, R.id.allPriceTV, "field 'allPriceTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creatBtn, "field 'creatBtn' and method 'onViewClicked'");
    target.creatBtn = Utils.castView(view, R.id.creatBtn, "field 'creatBtn'", ImageButton.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoDingActivity target = this.target;
    // The field is copied to a local and nulled before anything is cleared, so a second call hits
    // this check and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its views means they are no longer reachable through
    // the activity after unbind.
    target.classificationName = null;
    target.serverStandard = null;
    target.giveUsDetil = null;
    target.giveusdetil = null;
    target.giveALine = null;
    target.textView24 = null;
    target.backButton = null;
    target.subjectNameTVs = null;
    target.seviceDetil = null;
    target.unitPriceTV = null;
    target.issueSubIB = null;
    target.addAndSubTextView = null;
    target.issueAddIB = null;
    target.twoBallBox = null;
    target.moneyRelative = null;
    target.ivChoseZfb = null;
    target.lyPayAliplay = null;
    target.ivChoseWechat = null;
    target.lyPayWechat = null;
    target.listTaocanjuan = null;
    target.allPriceTV = null;
    target.creatBtn = null;
    target.tvMessage = null;

    // Each anonymous listener holds the activity. Clearing the listener removes that link from the
    // view back to the activity, and then the view reference kept here is dropped too.
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
