/*
 * Picks a help article by a numeric index and pushes its texts into an IResolveView. The index is
 * fixed at construction, and onResume maps it to one article. Indexes 1 to 6 are bed
 * troubleshooting answers written inline. Indexes 11 to 15 and 20 to 21 are popular-science
 * articles loaded from string resources under a shared toolbar title.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.R;
import com.melderel.smartbed.view.IResolveView;

/**
 * Holds no state beyond its constructor arguments, so each onResume call sends the same texts to
 * the view again.
 */
public class ResolvePresenter {

    /**
     * The view that receives the toolbar title, article title and article body.
     */
    private IResolveView iResolveView;
    /**
     * Used only by the resource-backed cases (11 to 15, 20, 21) to look up string resources.
     */
    private Context context;
    /**
     * Selects the article. Values 1 to 6, 11 to 15, 20 and 21 have cases. Any other value leaves
     * the view unchanged.
     */
    private int index;

    /**
     * Stores the arguments without checking them. A null view fails only on the first onResume
     * whose index has a case.
     */
    public ResolvePresenter(Context context, IResolveView iResolveView, int index) {
        this.context = context;
        this.iResolveView = iResolveView;
        this.index = index;
    }

    /**
     * Meant to run when the screen resumes. It calls the view setters for the case matching index,
     * and a resume after a rotation simply repeats them.
     */
    public void onResume() {
        // No default branch exists. An unmatched index makes no calls, so the view keeps whatever
        // text its layout started with.
        switch (index){
            // Cases 1 to 6 set only the title and content, so the toolbar title is whatever the
            // view already shows.
            case 1 :  //绑定失败的原因以及解决办法
                iResolveView.setTitle("智能床绑定失败的原因以及解决办法");
                iResolveView.setContent("1.WiFi的信号太弱、手机网络不畅通\n\n" +
                                "\t\t\t\t请确保智能床、手机、路由器三者的距离不超过10米，三者间的距离越近越好。\n\n" +
                                "2.确保WiFi的帐号、密码正确，且路由器连接了外网\n\n" +
                                "\t\t\t\t很可能是你给智能床联网的WiFi账号、密码错误，导致智能床无法联网。\n\n" +
                                "3.路由器设置导致的绑定失败\n\n" +
                                "a.路由器设置了5GHz频段的无线WiFi，智能床暂不支持连接5G频段的WiFi。请将路由器设置为2.4GHz。\n\n" +
                                "b.路由器设置了防蹭网（黑白名单、MAC地址过滤等），会导致智能床不能联网。需要取消路由器的防蹭网设置。\n\n" +
                                "c.更改过路由器的网络模式，请将无线路由的网络模式为“11b/g/n混合模式”。\n\n" +
                                "4.安卓平台的部分手机禁止去睡吧APP使用数据、WLAN、GPS的权限\n\n" +
                                "\t\t\t\t设置路径参考：打开手机设置中心>应用管理>去睡吧APP>权限管理>允许开启WiFi、允许开启移动网络、允许开启GPS定位。\n\n" +
                                "5.若上述仍然无法解决，请重启智能床、手机、路由器\n\n" +
                                "\t\t\t\t长按遥控器上头部升起和下降按钮，听到3声bee的声音，松开按键，智能床重启。\n");
                break;
            case 2 ://已经绑定的智能床离线的解决办法
                iResolveView.setTitle("已经绑定的智能床离线的解决办法");
                iResolveView.setContent("1.确保WiFi信号正常，且能连接外网\n\n" +
                        "2.请重启智能床\n\n" +
                        "\t\t\t\t长按遥控器上头部升起和下降按钮，听到3声bee的声音，松开按键，智能床重启。\n\n" +
                        "3.若上述仍然无法解决，请重新配网\n\n" +
                        "\t\t\t\t个人>连接床>连接新床位>连接新的床。\n");
                break;
            case 3://我为什么没有睡眠数据?
                iResolveView.setTitle("我为什么没有睡眠数据?");
                iResolveView.setContent("1.确保WiFi信号正常，且能连接外网，智能床在线且能够通过APP控制。\n\n" +
                        "2.请确保选择的床位正确\n\n" +
                        "\t\t\t\t个人>床位选择，选择正确的床位，在首页>我的睡眠>点我测试界面，验证选择的床位是否正确。\n");
                break;
            case 4://更换了Wi-Fi环境怎么办?
                iResolveView.setTitle("更换了Wi-Fi环境怎么办?");
                iResolveView.setContent("\t\t\t\t请重新配网，个人>连接床>连接新床位>连接新的床，直到听到智能床发出4声bee的声音表示连接上网络，在所有的床界面看到对应的智能床即可，不需要再次进行绑定。\n");
                break;
            case 5://我已经绑定了智能床，家人还需要绑定吗?
                iResolveView.setTitle("我已经绑定了智能床，家人还需要绑定吗?");
                iResolveView.setContent("\t\t\t\t个人>我关注的人>右上角+>授权床体，您的家人需要先注册账号，在授权申请时输入家人的账号，在家人通过申请后便可控制这张床，仅限授权给一个家人。\n");
                break;
            case 6://如何正确选择床位?
                iResolveView.setTitle("如何正确选择床位?");
                iResolveView.setContent("\t\t\t\t绑定床后，首页>我的睡眠>点我测试界面，请躺在晚上睡觉的那一边，记住屏幕上有数据的一边，个人>床位选择，选择有数据的一边。\n");
                break;
            // Cases 20 and 21 are the breathing pair, and 11 to 15 are the five snoring articles.
            // Each one sets the toolbar title and then reads a paired question/text resource, for
            // example breath_q_1 with breath_t_1.
            case 20 ://呼吸科普 1
                iResolveView.setToolbarTitle("科普一下");
                iResolveView.setTitle(context.getResources().getString(R.string.breath_q_1));
                iResolveView.setContent(context.getResources().getString(R.string.breath_t_1));
                break;
            case 21 ://呼吸科普 2
                iResolveView.setToolbarTitle("科普一下");
                iResolveView.setTitle(context.getResources().getString(R.string.breath_q_2));
                iResolveView.setContent(context.getResources().getString(R.string.breath_t_2));
                break;
            // The snoring numbering matches the resource suffix minus ten. For example, index 13
            // reads snore_q_3 and snore_t_3.
            case 11 ://打鼾科普 1
                iResolveView.setToolbarTitle("科普一下");
                iResolveView.setTitle(context.getResources().getString(R.string.snore_q_1));
                iResolveView.setContent(context.getResources().getString(R.string.snore_t_1));
                break;
            case 12 ://打鼾科普 2
                iResolveView.setToolbarTitle("科普一下");
                iResolveView.setTitle(context.getResources().getString(R.string.snore_q_2));
                iResolveView.setContent(context.getResources().getString(R.string.snore_t_2));
                break;
            case 13 ://打鼾科普 3
                iResolveView.setToolbarTitle("科普一下");
                iResolveView.setTitle(context.getResources().getString(R.string.snore_q_3));
                iResolveView.setContent(context.getResources().getString(R.string.snore_t_3));
                break;
            case 14 ://打鼾科普 4
                iResolveView.setToolbarTitle("科普一下");
                iResolveView.setTitle(context.getResources().getString(R.string.snore_q_4));
                iResolveView.setContent(context.getResources().getString(R.string.snore_t_4));
                break;
            case 15 ://打鼾科普 5
                iResolveView.setToolbarTitle("科普一下");
                iResolveView.setTitle(context.getResources().getString(R.string.snore_q_5));
                iResolveView.setContent(context.getResources().getString(R.string.snore_t_5));
                break;
        }
    }
}
