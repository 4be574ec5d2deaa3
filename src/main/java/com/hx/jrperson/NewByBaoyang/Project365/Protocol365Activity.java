/*
 * Shows a fixed service agreement as styled text, with a back control that closes the screen. The
 * agreement is kept as one HTML string, and its view and listener are set up in three hooks
 * overridden from RootActivity. initData and initEvent use the views found in initView, so
 * initView must run before either of them or they will hit null fields.
 */
package com.hx.jrperson.NewByBaoyang.Project365;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.R;

public class Protocol365Activity extends RootActivity
{
    /**
     * Back arrow from the layout. It stays null until initView runs, and initEvent attaches its
     * click handler.
     */
    private ImageView back;
    /**
     * Target view for the rendered agreement. It is found in initView and filled in initData.
     */
    private TextView textView;
    /**
     * Agreement markup in fifteen numbered articles. Each heading is wrapped in a black font tag
     * with big text, each paragraph starts with two &emsp; entities for an indent, and breaks use
     * <br>. Any edit should stick to tags that Html.fromHtml renders, or the markup may show as
     * plain text or be dropped.
     */
    private String protocol =   "<font color='#000000'><big>第一条 协议总则<br></big></font>"
                                + "&emsp;&emsp;本协议是示例企业集团（以下简称“示例平台”）与购买示例平台爱家盾产品（以下简称“爱家盾”）之用户（释义：用户是使用产品或服务的个人，和产品或服务产生直接的交互过程，以下简称“用户”），"
                                + "就提供维修服务等相关事宜所订立的合同，凡涉及本协议的约定，均应采用文字形式予以确定。"
                                + "<br><font color='#000000'><big><br>第二条 产品释义<br></big></font>"
                                + "&emsp;&emsp;爱家盾是为了满足家庭建筑中各类设施设备老化、损坏的维修需求而诞生的服务型产品。通过免人工费维修等措施保障用户的被服务场所最大限度的减少损坏的概率，并在出现报修并审核通过后可以及时得到专业的维修服务。爱家盾服务的生效是建立在待服务场所和设施符合生效标准的基础上，如不符合生效标准，用户需要先进行维修，符合生效标准后才可生效。"
                                + "<br><font color='#000000'><big><br>第三条 产品适用场所<br></big></font>"
                                + "&emsp;&emsp;家庭<br>"
                                + "&emsp;&emsp;注：“家庭”指按照相关建筑标准定义为住宅用房的且以居住生活为目的的场所，不包含平房及独栋多层，不包含商业场所（如酒店、餐饮、学校、办公用地等）。"
                                + "<br><font color='#000000'><big><br>第四条 服务内容<br></big></font>"
                                + "&emsp;&emsp;服务内容包含爱家盾产品中保修的维修项，只为您保修对应的维修服务项<br>"
                                + "&emsp;&emsp;爱家盾服务内容，以爱家盾购买页面说明为准"
                                + "<br><font color='#000000'><big><br>第五条 服务方式<br></big></font>"
                                + "&emsp;&emsp;在服务有效期间内，对于爱家盾包含的服务项目，针对用户在购买产品时填写的场所及对应地址有符合爱家盾包含的服务项目维修需求时，示例平台提供免人工费维修服务，具体服务方式如下："
                                + "<br>&emsp;&emsp;爱家盾提供在规定范围内的不限制次数免人工费上门维修，用户仅需要每次支付1元出险勘察费，并按照实际情况自己购买/委托匠人代购维修材料即可。"
                                + "<br><font color='#000000'><big><br>第六条 服务价格<br></big></font>"
                                + "&emsp;&emsp;产品服务价格以用户购买时实际支付价格为准。"
                                + "<br><font color='#000000'><big><br>第七条 服务流程<br></big></font>"
                                + "&emsp;&emsp;7.1生效"
                                + "<br>&emsp;&emsp;购买爱家盾产品后，用户需将爱家盾产品绑定服务地址，绑定地址即生效。"
                                + "<br>&emsp;&emsp;7.2维修"
                                + "<br>&emsp;&emsp;在保障范围内的设施发生损坏，用户可在APP内进行下单操作，公司会安排维修人员上门后免人工费进行维修，用户在维修完成后需支付1元出险勘察费，正常报修维修人员会在24小时内审核以及上门。"
                                + "<br>&emsp;&emsp;7.3服务标准"
                                + "<br>&emsp;&emsp;产品服务标准见用户购买页面说明"
                                + "<br><font color='#000000'><big><br>第八条 服务费用免责<br></big></font>"
                                + "&emsp;&emsp;下列原因造成的费用示例平台不负责："
                                + "<br>&emsp;&emsp;1、不在列明服务类目中的项目。"
                                + "<br>&emsp;&emsp;2、不支持配件、物料或其他任何材料费用。"
                                + "<br>&emsp;&emsp;3、不支持产品绑定地址之外的服务费用。"
                                + "<br>&emsp;&emsp;4、不支持服务有效期间之外的提出的维修服务请求导致的费用。"
                                + "<br>&emsp;&emsp;5、不支持购买产品前就需要维修的项目所产生的服务费用。"
                                + "<br><font color='#000000'><big><br>第九条 服务有效期间<br></big></font>"
                                + "&emsp;&emsp;服务有效期为产品服务生效后的固定时间，示例平台承担在该服务有效期间内承诺向用户提供的服务责任，服务有效期以爱家盾购买页面说明为准。"
                                + "<br>&emsp;&emsp;注：服务生效的释义见7.1"
                                + "<br><font color='#000000'><big><br>第十条 争议处理方式<br></big></font>"
                                + "&emsp;&emsp;若就本合同产生任何争议，双方应首先尝试以友好协商解决争议。若协商不成，任何一方均有权将争议交至大连仲裁委员会裁决，仲裁裁决具有终局性，对双方均有约束力。"
                                + "<br>&emsp;&emsp;协商处理纠纷唯一客服热线为：400-000-0000"
                                + "<br><font color='#000000'><big><br>第十一条 不可抗力与其他免责事由<br></big></font>"
                                + "&emsp;&emsp;11.1 任何一方由于不可抗力与其他免责事由导致协议延期或无法继续履行，无需向对方承担违约责任。"
                                + "本合同中所提及的不可抗力与其他免责事由是指：在本合同期间发生的不可预见或虽可预见但发生和后果不可避免、非任何一方所能控制"
                                + "且使任何一方无法完全履行本合同的地震、台风、洪水、战争、黑客攻击或其它自然或人为造成的灾难；"
                                + "<br>&emsp;&emsp;11.2 声称遭受不可抗力的一方应在不可抗力发生后十个工作日内通知另一方，示例平台通知用户的方式为："
                                + "通过用户购买绑定的手机号码进行通知，并附有关部门确认的不可抗力说明书。如不可抗力持续十五日以上对本合同产生重大不利影响致合同目的不能实现，则任何一方均可终止本合同。"
                                + "<br><font color='#000000'><big><br>第十二条 协议终止<br></big></font>"
                                + "&emsp;&emsp;本协议对应的产品将在服务有效期届满后自动终止。"
                                + "<br>&emsp;&emsp;注：服务有效期见第九条"
                                + "<br><font color='#000000'><big><br>第十三条 协议解除<br></big></font>"
                                + "&emsp;&emsp;1、用户购买后，需提交照片或视频等相关资料进行审核，如购买时填写内容跟实际不符且用户拒绝根据实际情况调整，则退还购买费用，属于购买失败，协议未生效。"
                                + "<br>&emsp;&emsp;2、用户购买后，若有部分服务不符合生效条件，需要先付费维修以满足生效标准，若用户拒绝维修，则购买失败，协议未生效。"
                                + "<br>&emsp;&emsp;3、购买服务生效后，用户要求解除本协议的，示例平台不退还任何费用。"
                                + "<br>&emsp;&emsp;4、示例平台在不可抗力的的因素下导致协议解除，无需向用户退还费用。"
                                + "<br>&emsp;&emsp;5、如查实有刷单获利的行为，立即终止协议，追回已有损失并保留应有的法律权益。"
                                + "<br>&emsp;&emsp;6、其他情况下，双方协商一致同意的也可以解除；如有争议的，参照第十条处理。"
                                + "<br><font color='#000000'><big><br>第十四条 权益转让<br></big></font>"
                                + "&emsp;&emsp;本产品一经生效，用户与场所皆不可变更，如任何一项发生变更，示例平台可拒绝提供服务，且针对用户已支付费用不予退还。"
                                + "<br><font color='#000000'><big><br>第十五条 其它事项<br></big></font>"
                                + "&emsp;&emsp;15.1 本协议的标题及各条款的标题是为检索方便拟定，不应用来解释协议的含义。"
                                + "<br>&emsp;&emsp;15.2 本协议的任何一方未能及时行使本协议项下的权利不应被视为放弃该权利，也不影响该方在将来行使该权利。"
                                + "<br>&emsp;&emsp;15.3 如果本协议的任何约定依现行法律被确定为无效或无法实施，本协议的其他条款将继续有效。此种情况下，"
                                + "本协议的其他条款的合法性、有效性和强制执行力不受影响，且双方将以有效的约定替换该约定，且该有效约定应尽可能接近原约定和本协议相应的目的和精神。"
                                +"<br>&emsp;&emsp;15.4用户购买产品时，购买页面会体现本协议内容，用户购买服务并付款，即视为知晓本协议内容。"
                                +"<br>";
    /**
     * Adds nothing to the base class; the screen's own setup lives in the init hooks below.
     */
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        // The layout must be inflated before the findViewById lookups, or both would return null
        // and the later hooks would fail.
        setContentView(R.layout.activity_protocol365);
        // The id comes from activity_protocol365; renaming it in the layout without updating this
        // line leaves back null.
        back = findViewById(R.id.av_back);
        textView = findViewById(R.id.activity_protocol365_text);
    }

    /**
     * Renders the agreement once per call. The text is not editable or loaded from elsewhere, so
     * changing the agreement means changing the protocol field.
     */
    @Override
    protected void initData()
    {
        // Html.fromHtml parses the markup into a Spanned. The font, big and br tags then become
        // styling and line breaks instead of showing as literal text.
        textView.setText(Html.fromHtml(protocol));
    }

    /**
     * Wires the only interactive element. The agreement text has no listeners, so reading it needs
     * no handling here.
     */
    @Override
    protected void initEvent()
    {
        // An anonymous listener holds a reference to this activity, but only for as long as the
        // back view itself exists.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity beneath it. No result is set, so
                // a caller waiting on a result would see it as cancelled.
                finish();
            }
        });
    }
}
