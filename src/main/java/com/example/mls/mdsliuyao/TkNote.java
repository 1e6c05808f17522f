/*
 * An Android screen that shows the app's terms of use and privacy policy as fixed text. Each
 * section is kept as a pair of string fields, a heading and a body. onCreate inflates the layout,
 * wires the back button to a TkNoteBackListener built with this activity, looks up one TextView
 * per heading and per body, and copies each field into its view. Nothing is loaded, stored or
 * sent; the only other behaviour is the static finishNote, which closes a given instance.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.view.listener.TkNoteBackListener;

/**
 * The text fields are public and not final, but they are read only once, in onCreate, so changing
 * one after the screen is built does not update what is shown.
 */
public class TkNote extends Activity {

    /**
     * The eight leading spaces give this paragraph a first-line indent in the TextView, matching
     * privacyPolicyText.
     */
    public String termsText = "        欢迎使用六爻排盘宝安卓版(简称'本应用')及其提供的服务，为了更好的使用本应用," +
            "请你必须仔细阅读《六爻排盘宝使用条款&隐私政策》(简称'该条款')，尤其是其中的免责部分。本应用的使用和该条款是不可分割的，" +
            "用户同意该条款才能使用本应用，否则无权使用，用户一旦使用本应用即视为同意该条款。若用户不同意该条款，应当立即停止使用本应用。" +
            "本应用有权在使用过程中，根据需要更新条款，若用户不同意修改后的条款，应当立即停止使用本应用。";

    /**
     * Each heading carries its own number in the string, 1 to 9 for the terms; moving a section
     * means renumbering these strings as well as moving its setText pair.
     */
    public String aboutTitle = "1.关于应用";

    public String aboutText = "本应用是一款融六爻排盘、六爻交流和六爻测算与一体的软件，功能简洁实用，高效优雅。";

    public String liuyaoTitle = "2.六爻排盘";

    public String liuyaoText = "六爻排盘是该软件的基本功能之一，用户无需注册即可使用该功能。该软件的排盘结果是一种参考，" +
            "并不保证排盘结果的正确性，用户需要自行辨识，由排盘产生的一切后果与该软件无关。";

    public String caseCollectTitle = "3.案例收藏";

    public String caseCollectText = "案例收藏是该软件的基本功能之一，方便用户收集整理八字案例，用户无需注册即可使用该功能。" +
            "案例收藏本地存储，其数据会受到多方的威胁，该软件无义务确保收藏数据的安全性，不承担该软件使用过程中(包括升级)收藏数据的损坏、丢失责任。";

    public String registrationTitle = "4.用户注册";

    public String registrationText = "该软件的部分功能需要用户注册，并登录后才能使用。用户注册时必须提供本人的电话号码，并确保自己已经年满18周岁。";

    public String practiceTitle = "5.休闲练习&案例交流";

    /**
     * The "\n\n" puts a blank line between parts a and b, where other bodies use a single "\n"
     * between items.
     */
    public String practiceText = "a)休闲练习模块中用户通过出题、答题的形式进行交流学习，提高实战技能。该模块的习题以及答案均由用户提供，软件不确保其真实性与合理性。" +
            "用户在使用该功能的过程中，应该对问题和答案自行甄别，切勿盲目信从" + "\n\n" +
            "b)案例交流模块中用户通过分享案例和论断，以及评论的形式进行交流学习。该模块的案例、论断和评论均由用户提供，软件不确保其真实性与合理性。" +
            "用户在使用该功能的过程中，应该对案例、论断和评论自行甄别，切勿盲目信从";

    public String calculationTitle = "6.测算娱乐";

    public String calculationText = "本软件提供两种测算功能，八字分析测试和称骨测算，这两个功能均为娱乐性测算，旨在交流学习和闲暇娱乐。" +
            "用户切勿迷信测算结果，测算功能产生的一切后果，与本软件无关";

    public String dataSecurityTitle = "7.数据安全";

    /**
     * Each "\n" ends an item, so items (1) to (3) show on separate lines.
     */
    public String dataSecurityText = "用户在使用本应用的部分功能(如案例交流，休闲练习、测算等)时，会上传六爻、案例和答题等信息。该软件会尽一切合理的努力保障用户在使用过程中的数据安全存储，但该软件不能就此完全确保，包括但不限于以下形式：\n" +
            "(1)该软件不对用户使用过程中相关数据的删除或储存失败负责；\n" +
            "(2)该软件有权根据实际情况自行决定用户数据的最长储存期限，用户可根据自己的需要自行备份相关数据。\n" +
            "(3)如果用户停止使用本软件及服务或服务被终止或取消，该软件可从服务器上永久地删除该用户的数据。";

    public String userProhibitionTitle = "8.用户禁忌";

    public String userProhibitionText = "用户使用本应用过程中，不得从事以下行为，包括但不限于：\n" +
            "(1)发布、传播违反国家法律、危害国家安全统一、社会稳定、公序良俗、社会公德以及侮辱、诽谤、淫秽、暴力的内容；\n" +
            "(2)发布虚构八字、事实、隐瞒真相以误导、欺骗他人；\n" +
            "(3)从事其他违反法律法规、政策及公序良俗、社会公德等的行为；\n" +
            "用户从事以上行为，一经发现，本应用有权在不通知用户的情况下，对用户的账号进行禁用或删除，并视情况进行法律途经的处理。";

    public String membershipTitle = "9.会员服务";

    public String membershipText = "(1)本应用的部分功能属于会员专属功能，在试用期结束后，需要用户升级为会员后才能完整使用；" + "\n" +
            "(2)会员专属功能服务期限设定在会员有效期限内，且不超过本应用的存在期限，即本应用因为某种原因彻底下架，则会员服务自动终止。\n";

    /**
     * This heading has no number; the privacy sections below restart at 1 with scopeTitle.
     */
    public String privacyPolicyTitle = "隐私政策";

    public String privacyPolicyText = "        本应用尊重并保护所有用户的个人隐私权。本应用会按照本隐私权政策的规定使用和披露您的个人信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，" +
            "本应用不会将这些信息对外披露或向第三方提供。本应用不时更新本隐私权政策。 您在同意本应用使用条款之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本应用使用条款不可分割的一部分。";

    public String scopeTitle = "1.适用范围";

    public String scopeText = "在您注册帐号时，您根据本应用要求提供的个人注册信息；" + "\n" +
            "您了解并同意，以下信息不适用本隐私权政策：\n" +
            "(1)本应用收集到的您在本应用发布的有关信息数据，包括但不限于习题、回答、案例、评论等信息；\n" +
            "(2)违反法律规定或违反本应用规则行为及本应用对您采取的措施。";

    public String informationUseTitle = "2.信息使用";

    public String informationUseText = "(1)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本应用（含本应用关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。" + "\n" +
            "(2)本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。\n" +
            "(3)为服务用户的目的，本应用可能会通过使用您的个人信息，向您提供您感兴趣的信息。";

    public String informationDisclosureTitle = "3.信息披露";

    public String informationDisclosureText = "在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n" +
            "(1)经您事先同意，向第三方披露；\n" +
            "(2)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n" +
            "(3)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
            "(4)如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；\n" +
            "(5)其它本应用根据法律、法规或者网站政策认为合适的披露。";

    public String informationSecurityTitle = "4.信息安全";

    public String informationSecurityText = "(1)本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。" + "\n" +
            "(2)在使用本应用的过程中，如您发现自己的个人信息泄密，请您立即向本应用反馈，以便本应用采取相应措施。";


    /**
     * Static, so it can be called with a TkNote reference from outside the instance; it only calls
     * finish() on the activity it is given.
     */
    public static void finishNote(TkNote tkNote) {
        tkNote.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call; before it the lookups return null and the
        // setText calls below would throw NullPointerException.
        setContentView(R.layout.activity_tk_note);

        //标题栏返回按钮
        ((ImageView)findViewById(R.id.activity_tk_note_view_title_back_iv)).setOnClickListener(new TkNoteBackListener(this));

        /*====================初始化文本内容，标题=====================*/
        // The id ending in n_title gets the long terms paragraph and the id ending in tk_title_tv
        // gets the heading.
        TextView tkNoteTermsTv = (TextView)findViewById(R.id.tk_note_n_title);
        // Each lookup is cast to TextView, so a view of another type under one of these ids throws
        // ClassCastException, and an id absent from activity_tk_note yields null and fails at its
        // setText.
        TextView tkNoteTermsTitleTv = (TextView)findViewById(R.id.tk_note_tk_title_tv);
        TextView tkNoteN1TitleTv = (TextView) findViewById(R.id.tk_note_n1_title_tv);
        TextView tkNoteN1Tv = (TextView)findViewById(R.id.tk_note_n1_tv);
        TextView tkNoteN2TitleTv = (TextView)findViewById(R.id.tk_note_n2_title_tv);
        TextView tkNoteN2Tv = (TextView)findViewById(R.id.tk_note_n2_tv);
        TextView tkNoteN3TitleTv = (TextView)findViewById(R.id.tk_note_n3_title_tv);
        TextView tkNoteN3Tv = (TextView)findViewById(R.id.tk_note_n3_tv);
        TextView tkNoteN4TitleTv = (TextView)findViewById(R.id.tk_note_n4_title_tv);
        TextView tkNoteN4Tv = (TextView)findViewById(R.id.tk_note_n4_tv);
        TextView tkNoteN5TitleTv = (TextView)findViewById(R.id.tk_note_n5_title_tv);
        TextView tkNoteN5Tv = (TextView)findViewById(R.id.tk_note_n5_tv);
        TextView tkNoteN6TitleTv = (TextView)findViewById(R.id.tk_note_n6_title_tv);
        TextView tkNoteN6Tv = (TextView)findViewById(R.id.tk_note_n6_tv);
        TextView tkNoteN7TitleTv = (TextView)findViewById(R.id.tk_note_n7_title_tv);
        TextView tkNoteN7Tv = (TextView)findViewById(R.id.tk_note_n7_tv);
        TextView tkNoteN8TitleTv = (TextView)findViewById(R.id.tk_note_n8_title_tv);
        TextView tkNoteN8Tv = (TextView)findViewById(R.id.tk_note_n8_tv);
        TextView tkNoteN9TitleTv = (TextView)findViewById(R.id.tk_note_n9_title_tv);
        TextView tkNoteN9Tv = (TextView)findViewById(R.id.tk_note_n9_tv);
        TextView tkNoteYsTitleTv = (TextView)findViewById(R.id.tk_note_ys_title_tv);
        // Although its id contains "title", this view gets privacyPolicyText, the privacy intro
        // paragraph, not a heading.
        TextView tkNoteYsdlTv = (TextView)findViewById(R.id.tk_note_ysdl_title_tv);
        TextView tkNoteYs1TitleTv = (TextView)findViewById(R.id.tk_note_ys1_title_tv);
        TextView tkNoteYs1Tv = (TextView)findViewById(R.id.tk_note_ys1_tv);
        TextView tkNoteYs2TitleTv = (TextView)findViewById(R.id.tk_note_ys2_title_tv);
        TextView tkNoteYs2Tv = (TextView)findViewById(R.id.tk_note_ys2_tv);
        TextView tkNoteYs3TitleTv = (TextView)findViewById(R.id.tk_note_ys3_title_tv);
        TextView tkNoteYs3Tv = (TextView)findViewById(R.id.tk_note_ys3_tv);
        TextView tkNoteYs4TitleTv = (TextView)findViewById(R.id.tk_note_ys4_title_tv);
        TextView tkNoteYs4Tv = (TextView)findViewById(R.id.tk_note_ys4_tv);
        // Footer view, filled with a fixed label as the last step below.
        TextView tkNoteMaster = (TextView)findViewById(R.id.tk_note_n_master);


        // The terms heading is a literal here rather than a field, unlike every other heading. The
        // rest of the terms part fills the n1 to n9 views in order.
        tkNoteTermsTitleTv.setText("使用条款");
        tkNoteTermsTv.setText(termsText);
        tkNoteN1TitleTv.setText(aboutTitle);
        tkNoteN1Tv.setText(aboutText);
        tkNoteN2TitleTv.setText(liuyaoTitle);
        tkNoteN2Tv.setText(liuyaoText);
        tkNoteN3TitleTv.setText(caseCollectTitle);
        tkNoteN3Tv.setText(caseCollectText);
        tkNoteN4TitleTv.setText(registrationTitle);
        tkNoteN4Tv.setText(registrationText);
        tkNoteN5TitleTv.setText(practiceTitle);
        tkNoteN5Tv.setText(practiceText);
        tkNoteN6TitleTv.setText(calculationTitle);
        tkNoteN6Tv.setText(calculationText);
        tkNoteN7TitleTv.setText(dataSecurityTitle);
        tkNoteN7Tv.setText(dataSecurityText);
        tkNoteN8TitleTv.setText(userProhibitionTitle);
        tkNoteN8Tv.setText(userProhibitionText);
        tkNoteN9TitleTv.setText(membershipTitle);
        tkNoteN9Tv.setText(membershipText);
        // The privacy part follows the same pattern: the ys views take the heading and intro, and
        // ys1 to ys4 take scope, use, disclosure and security.
        tkNoteYsTitleTv.setText(privacyPolicyTitle);
        tkNoteYsdlTv.setText(privacyPolicyText);
        tkNoteYs1TitleTv.setText(scopeTitle);
        tkNoteYs1Tv.setText(scopeText);
        tkNoteYs2TitleTv.setText(informationUseTitle);
        tkNoteYs2Tv.setText(informationUseText);
        tkNoteYs3TitleTv.setText(informationDisclosureTitle);
        tkNoteYs3Tv.setText(informationDisclosureText);
        tkNoteYs4TitleTv.setText(informationSecurityTitle);
        tkNoteYs4Tv.setText(informationSecurityText);
        // The two trailing spaces are part of the text shown, so they add space after the label.
        tkNoteMaster.setText("六爻排盘宝  ");

    }


}
