/*
 * Robolectric tests that drive the resident app's contacts tab, doctor cards, one-to-one and team
 * chats, chat cards, quick replies and chat settings through their real screens against
 * TestBackend. setUp restarts TestBackend, turns message sending on and clears the message
 * database before each test. Most tests log in a new resident and then walk the screens with
 * helpers: tap finds visible text and clicks its nearest clickable ancestor, next and
 * nextController check a started intent's class and build that activity from it, and nextForResult
 * picks up screens started for a result so the test can build them and hand the result back with
 * receiveResult. Stored messages are checked through MsgService queries, with session turning the
 * asynchronous query callback into a list.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.MemoryTeam;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.group.MyTeamListActivity;
import com.ralbedor.healthserviceresident.activity.group.MyTeamMessageActivity;
import com.ralbedor.healthserviceresident.adapter.group.GroupSystemMessageAdapter;
import com.ralbedor.healthserviceresident.adapter.group.GroupSystemMessageViewHolder;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.ScrollScreenShotAction;
import com.ralbedor.healthserviceresident.fragment.MergedContactsFragment;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts and chat: the contacts tab, doctor cards, P2P and team chats, chat cards, quick replies, chat settings and background. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** 张伟, leader of the team every resident is signed with in the backend replacement. */
    private static final String DOCTOR = "doc_d1001";

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Contants.IsCanSendMessage is a static flag that
        // doctorCardRefusesTheChatWithoutImIdOrWhenSendingIsOff switches off, so it is set back to
        // true before each test.
        Contants.IsCanSendMessage = true;
        // Clearing the database keeps counts such as the single message expected after a send from
        // including messages of an earlier test.
        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
    }

    private static MainActivity login() throws Exception {
        // Logs in under a new account from SignSteps.newAccount and returns the MainActivity the
        // login ends on.
        return SignSteps.login("居民", SignSteps.newAccount("居民"));
    }

    private static String texts(View view) {
        // The assertions in this class read the result as bracketed texts separated by spaces,
        // such as "[稍等] [正在出诊，稍后回复。]".
        StringBuilder texts = new StringBuilder();
        TestBackend.collectTexts(view, texts);
        return texts.toString();
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible view showing exactly this text. */
    private static View withText(View view, String text) {
        // A view that is not VISIBLE (INVISIBLE or GONE) ends the search for its whole subtree, so
        // text inside hidden parents is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match counts: a card showing "症状表单\n请点击填写您的症状" must be asked for with the
        // line break included.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first in child order, so when the same text shows twice the first one in layout
        // order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view that handles taps. */
    private static void tap(Activity activity, String text) throws Exception {
        View[] view = new View[1];
        // The one-element array lets the lambda store the view it finds, since a lambda can only
        // capture effectively final locals; the wait repeats the lookup until it is non-null.
        TestBackend.waitFor(() -> (view[0] = withText(activity.getWindow().getDecorView(), text)) != null);
        View target = view[0];
        // Climbs from the text view to the first ancestor with a click listener, such as a row
        // that handles taps for its labels; if none has one, the topmost view reached is clicked.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Checks the view itself before its children and returns the first match in depth-first
        // order, or null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tapListItem(Activity activity, String text) throws Exception {
        // Takes the first ListView found in the window, so on a screen with several lists the
        // first in depth-first order is used.
        ListView list = first(activity.getWindow().getDecorView(), ListView.class);
        TestBackend.waitFor(() -> withText(list, text) != null);
        // Clicks through the ListView's item-click path, passing the child index as both position
        // and id; child indexes count from the first visible row, so this matches the adapter
        // position only while the list is not scrolled.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return nextController(from, type).get();
    }

    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) throws Exception {
        // The started intent's component must name the expected class; the activity is then built
        // from that same intent and taken through Robolectric's setup (create, start, resume,
        // visible).
        Intent intent = TestBackend.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The latest screen the activity started for a result. */
    private static ShadowActivity.IntentForResult nextForResult(Activity from) throws Exception {
        // The request-code check waits for a start that carries a real request code, not just any
        // queued start.
        TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && shadowOf(from).peekNextStartedActivityForResult().requestCode >= 0);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static MergedContactsFragment contactsTab(MainActivity main) throws Exception {
        // The contacts tab is pager page 1; the title check makes the test fail if that index
        // points at another page.
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        assertEquals("联系人", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        // The fragment is read back from the FragmentPagerAdapter, and the wait holds until the
        // team leader's bracketed name shows in its view.
        MergedContactsFragment tab = (MergedContactsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        TestBackend.waitFor(() -> texts(tab.getView()).contains("[张伟]"));
        return tab;
    }

    private static ContactDetailDataActivity doctorCard(MainActivity main, String name) throws Exception {
        // Opens the contacts tab first so the doctor's row is on screen, then taps the name and
        // builds the detail card the tap started.
        contactsTab(main);
        tap(main, name);
        return next(main, ContactDetailDataActivity.class);
    }

    private static ActivityController<P2PMessageActivity> chatWithDoctor(MainActivity main) throws Exception {
        ContactDetailDataActivity card = doctorCard(main, "张伟");
        // Clicking the card's send button starts the chat, whose "account" extra must be the
        // DOCTOR account.
        card.btn_sent_msg.performClick();
        ActivityController<P2PMessageActivity> chat = nextController(card, P2PMessageActivity.class);
        assertEquals(DOCTOR, chat.get().getIntent().getStringExtra("account"));
        return chat;
    }

    private static List<IMMessage> session(String id, SessionTypeEnum type) throws Exception {
        List<IMMessage> found = new ArrayList<>();
        boolean[] answered = new boolean[1];
        // found and answered are written inside the callback and read after the wait; onFailed and
        // onException do nothing, so a failed query never sets answered.
        NIMClient.getService(MsgService.class).queryMessageList(id, type, 0, 100).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                found.addAll(messages);
                answered[0] = true;
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        TestBackend.waitFor(() -> answered[0]);
        return found;
    }

    private static void send(Activity chat, String text) throws Exception {
        // Types into the first EditText in the window, which on these chat screens is the message
        // box, then taps the send label.
        first(chat.getWindow().getDecorView(), EditText.class).setText(text);
        tap(chat, "发送");
    }

    @Test
    public void contactsTabListsTheSignedTeamAndItsDoctorsByLetter() throws Exception {
        MainActivity main = login();
        MergedContactsFragment tab = contactsTab(main);
        String shown = texts(tab.getView());
        // The bracketed sequence pins both order and grouping: the group entry, the G letter
        // header, the team and its street, then each doctor followed by a role.
        assertTrue(shown, shown.contains("[我的群组] [G] [果园新村家庭医生一团队] [果园新村街道] [张伟] [(团队长)] [李娜] [(护士)] [王强] [(公卫医师)]"));
        View sideBar = tab.getView().findViewById(R.id.sidebar);
        // The touch y is 6.5/27 of the side bar's height, so a 270-pixel bar gives y 65; pressing
        // there must show G in the R.id.dialog TextView.
        float letterG = (6.5f / 27) * sideBar.getHeight();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterG, 0));
        assertEquals("G", ((TextView) tab.getView().findViewById(R.id.dialog)).getText().toString());
        // getPositionForSection gives the first list position under a letter: G is the first
        // section at 0, and Z, with no contacts, gives -1.
        assertEquals(0, tab.getPositionForSection('G'));
        assertEquals(-1, tab.getPositionForSection('Z'));

        tap(main, "果园新村家庭医生一团队");
        // The team row starts DoctorGroupDetailActivity with the SignServiceGroup serialized under
        // "account"; its id must be T001.
        Intent team = TestBackend.nextStarted(main);
        assertEquals(DoctorGroupDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("T001", ((SignServiceGroup) team.getSerializableExtra("account")).getId());
        tap(main, "我的群组");
        Intent teams = TestBackend.nextStarted(main);
        assertEquals(MyTeamListActivity.class.getName(), teams.getComponent().getClassName());
        assertEquals(131074, teams.getIntExtra("teamType", 0));
    }

    @Test
    public void doctorsFromTheHomeGridListTheSameContacts() throws Exception {
        MainActivity main = login();
        // The home grid's doctors entry opens ContactListActivity, which must list the same signed
        // team under its own heading.
        tap(main, "我的医生");
        ContactListActivity contacts = next(main, ContactListActivity.class);
        TestBackend.waitFor(() -> texts(contacts).contains("[果园新村家庭医生一团队]"));
        assertTrue(texts(contacts).contains("[联系人]"));
    }

    @Test
    public void doctorCardStartsAChatWhoseTextGoesToTheSessionAndRecentContacts() throws Exception {
        MainActivity main = login();
        ContactDetailDataActivity card = doctorCard(main, "张伟");
        String shown = texts(card);
        assertTrue(shown, shown.contains("[张伟] [团队长]") && shown.contains("[北辰区果园新村街社区卫生服务中心]")
                && shown.contains("[全科主治医师，擅长高血压、糖尿病等慢病管理。]"));
        // The send button must be enabled here, because setUp turned sending on.
        assertTrue(card.btn_sent_msg.isEnabled());
        card.btn_sent_msg.performClick();
        P2PMessageActivity chat = next(card, P2PMessageActivity.class);
        send(chat, "张医生您好，最近血压偏高");
        TestBackend.waitFor(() -> texts(chat).contains("[张医生您好，最近血压偏高]"));
        // Exactly one stored message, sent from the logged-in account, shows the text reached the
        // P2P session with DOCTOR; the first recent contact must carry the same text.
        List<IMMessage> messages = session(DOCTOR, SessionTypeEnum.P2P);
        assertEquals(1, messages.size());
        assertEquals(AuthServiceImpl.getAccount(), messages.get(0).getFromAccount());
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0);
        assertEquals(DOCTOR, recent.getContactId());
        assertEquals("张医生您好，最近血压偏高", recent.getContent());
    }

    @Test
    public void doctorCardRefusesTheChatWithoutImIdOrWhenSendingIsOff() throws Exception {
        MainActivity main = login();
        // Sending is turned off before the card is built, so that card must show a disabled send
        // button.
        Contants.IsCanSendMessage = false;
        ContactDetailDataActivity card = doctorCard(main, "李娜");
        assertFalse(card.btn_sent_msg.isEnabled());

        Contants.IsCanSendMessage = true;
        // With sending back on, the second doctor's card is built by hand from the intent the tap
        // started, after the member read from it has its IM id cleared, so the button must be
        // disabled for a missing IM id alone.
        tap(main, "王强");
        Intent intent = TestBackend.nextStarted(main);
        ((SignServiceGroupMember) intent.getSerializableExtra("extra_contactdata")).setImid(null);
        ContactDetailDataActivity noIm = Robolectric.buildActivity(ContactDetailDataActivity.class, intent).setup().get();
        assertFalse(noIm.btn_sent_msg.isEnabled());
        assertTrue(texts(noIm).contains("[王强]"));
    }

    /** The "ask doctor" button of a health-data tab: pick a doctor, then send the screen's screenshot to that doctor. */
    @Test
    public void healthDataScreenshotGoesToTheDoctorPickedInTheContacts() throws Exception {
        login();
        // A plain Activity gets a ScrollView holding one reading; that page is what
        // ScrollScreenShotAction captures later.
        Activity healthTab = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView page = new ScrollView(healthTab);
        TextView reading = new TextView(healthTab);
        reading.setText("血压 150/95 mmHg");
        page.addView(reading);
        healthTab.setContentView(page);
        // Whenever contacts are delivered, this callback clears the IM id of one named doctor in
        // the first team; it is removed after that doctor is tapped so later loads keep the IM id.
        MyContactManager.ContactsCallback wangHasNoIm = (code, teams) -> {
            for (SignServiceGroupMember doctor : teams.get(0).getDoctors()) {
                if ("王强".equals(doctor.getMemberName())) {
                    doctor.setImid(null);
                }
            }
        };
        MyContactManager.getInstance().addContactsCallbackOnly(wangHasNoIm);
        healthTab.startActivityForResult(new Intent(healthTab, ContactsAcitivity.class), 1);
        ContactsAcitivity picker = next(healthTab, ContactsAcitivity.class);
        TestBackend.waitFor(() -> texts(picker).contains("[李娜]"));
        assertTrue(texts(picker).contains("[选择联系人]"));
        tap(picker, "王强");
        MyContactManager.getInstance().removeContactsCallback(wangHasNoIm);
        // Tapping the doctor without an IM id only shows a toast and leaves the picker open;
        // tapping one with an id finishes it with RESULT_OK and the member under "contactData".
        assertEquals("用户 王强 尚未开通即时消息功能。", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        tap(picker, "李娜");
        assertTrue(picker.isFinishing());
        ShadowActivity shadowPicker = shadowOf(picker);
        SignServiceGroupMember doctor = (SignServiceGroupMember) shadowPicker.getResultIntent().getSerializableExtra("contactData");
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());

        // The action gets the page and the picked doctor's IM id; afterwards the doc_d1002 session
        // must hold one image message with a non-empty file, and a chat for that account must have
        // been started.
        new ScrollScreenShotAction(healthTab, page, doctor.getImid()).execute();
        List<IMMessage> sent = session("doc_d1002", SessionTypeEnum.P2P);
        assertEquals(1, sent.size());
        File image = new File(((ImageAttachment) sent.get(0).getAttachment()).getPath());
        assertTrue(image.length() > 0);
        assertEquals("doc_d1002", TestBackend.nextStarted(healthTab).getStringExtra("account"));
    }

    @Test
    public void symptomCardOpensTheFormWhoseAnswerIsStoredAndSentBack() throws Exception {
        ActivityController<P2PMessageActivity> screen = chatWithDoctor(login());
        P2PMessageActivity chat = screen.get();
        // System.nanoTime gives a per-run value that the type 1 card carries as data.Params, so
        // the answer's attachment can be matched to this card.
        long sid = System.nanoTime();
        MsgServiceImpl.receive(DOCTOR, SessionTypeEnum.P2P, DOCTOR, "症状表单", "{\"type\":1,\"data\":{\"Params\":" + sid + "}}");
        // The card's text has a line break, which withText needs in order to match exactly.
        tap(chat, "症状表单\n请点击填写您的症状");
        ShadowActivity.IntentForResult request = nextForResult(chat);
        // Robolectric only records started activities, so the form is built from the recorded
        // intent, which was started with request code 3.
        assertEquals(3, request.requestCode);
        SymptomDescActivity form = Robolectric.buildActivity(SymptomDescActivity.class, request.intent).setup().get();
        form.findViewById(R.id.btn_commit).performClick();
        // Validation is checked in order: an empty symptom first, then a duration that is not a
        // number ("两天"); only the digit "2" lets the form submit and finish.
        assertEquals("症状不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_symptom)).setText("头晕、头痛");
        ((EditText) form.findViewById(R.id.et_history)).setText("高血压五年");
        ((EditText) form.findViewById(R.id.et_last_time)).setText("两天");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("持续时间不是有效数据", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_last_time)).setText("2");
        form.findViewById(R.id.btn_commit).performClick();
        TestBackend.waitFor(form::isFinishing);

        // The form returns the sent message under "extra_key_send_message"; the session must now
        // hold the card and the answer, and the answer's Params must equal sid.
        IMMessage answer = (IMMessage) shadowOf(form).getResultIntent().getSerializableExtra("extra_key_send_message");
        List<IMMessage> messages = session(DOCTOR, SessionTypeEnum.P2P);
        assertEquals(2, messages.size());
        assertEquals("症状表单-已填写", messages.get(1).getContent());
        assertEquals(sid, (long) ((MyCustomSymptomAnswerAttachment) answer.getAttachment()).getParams());
        // The chat is paused and resumed before the answer card is looked up; opened from it, the
        // form must show the stored answers with the day box checked and the submit button
        // invisible.
        screen.pause().resume();
        tap(chat, "症状表单-已填写\n点击查看症状表单");
        SymptomDescActivity view = next(chat, SymptomDescActivity.class);
        TestBackend.waitFor(() -> ((EditText) view.findViewById(R.id.et_symptom)).getText().toString().equals("头晕、头痛"));
        assertEquals("高血压五年", ((EditText) view.findViewById(R.id.et_history)).getText().toString());
        assertEquals("2", ((EditText) view.findViewById(R.id.et_last_time)).getText().toString());
        assertTrue(((CheckBox) view.findViewById(R.id.ch_day)).isChecked());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.btn_commit).getVisibility());
    }

    @Test
    public void medicalFormSubmittedFromItsCardLeavesAnAnswerCardAndRegistrationCardsTell() throws Exception {
        ActivityController<P2PMessageActivity> screen = chatWithDoctor(login());
        P2PMessageActivity chat = screen.get();
        // Two incoming cards: a type 3 medical form whose Params carry Id MF001, and a type 5
        // registration card.
        MsgServiceImpl.receive(DOCTOR, SessionTypeEnum.P2P, DOCTOR, "问诊表单",
                "{\"type\":3,\"data\":{\"Text\":\"高血压问诊表\",\"Params\":{\"Id\":\"MF001\"}}}");
        MsgServiceImpl.receive(DOCTOR, SessionTypeEnum.P2P, DOCTOR, "申请挂号", "{\"type\":5,\"data\":{\"Text\":\"申请挂号\"}}");
        tap(chat, "高血压问诊表");
        ShadowActivity.IntentForResult web = nextForResult(chat);
        assertEquals(WebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(3, web.requestCode);
        assertEquals("高血压问诊表", web.intent.getStringExtra(WebViewActivity.WEBVIEW_TITLE));
        String url = web.intent.getStringExtra(WebViewActivity.WEBVIEW_URL);
        // Passing the WebViewClient the form URL plus act=goback and an answer parameter must
        // finish the form screen.
        assertTrue(url, url.endsWith("/page/medical_form_MF001.html"));
        WebViewActivity form = Robolectric.buildActivity(WebViewActivity.class, web.intent).setup().get();
        shadowOf(form.webView).getWebViewClient().shouldOverrideUrlLoading(form.webView, url + "?act=goback&q1=150%2F95");
        assertTrue(form.isFinishing());

        // Index 2 is the third message, after the two received cards: the resident's answer,
        // carrying the form's text and its Id parameter.
        IMMessage answer = session(DOCTOR, SessionTypeEnum.P2P).get(2);
        assertEquals(AuthServiceImpl.getAccount(), answer.getFromAccount());
        assertEquals("高血压问诊表", ((MedicalFormAnswerAttachment) answer.getAttachment()).getText());
        assertEquals("MF001", ((MedicalFormAnswerAttachment) answer.getAttachment()).getParams().get("Id"));
        screen.pause().resume();
        ListView messages = first(chat.getWindow().getDecorView(), ListView.class);
        TestBackend.waitFor(() -> messages.getChildCount() == 3);
        // Clearing the queued starts keeps nextStarted from returning the earlier form intent
        // instead of the one the answer card starts.
        shadowOf(chat).clearNextStartedActivities(); // the form was started for a result
        ((ViewGroup) messages.getChildAt(2)).getChildAt(0).performClick();
        // The answer row's first child was clicked just above; it must reopen the same form URL
        // under the same title.
        Intent filled = TestBackend.nextStarted(chat);
        assertEquals("高血压问诊表", filled.getStringExtra(WebViewActivity.WEBVIEW_TITLE));
        assertEquals(url, filled.getStringExtra(WebViewActivity.WEBVIEW_URL));
        // The registration card only shows its text in a toast.
        tap(chat, "申请挂号");
        assertEquals("申请挂号", ShadowToast.getTextOfLatestToast());
    }

    /** Adds a phrase from the quick-reply list (its title is required); it then shows in the list. */
    private static void addPhrase(CommonLanguageActivity list, String title, String content) throws Exception {
        // addPhrase expects an empty quick-reply list on entry: it waits for the empty-list hint
        // before pressing the add button.
        TestBackend.waitFor(() -> texts(list).contains("[暂无常用语，点击右上角添加]"));
        list.ivRight.performClick();
        ShadowActivity.IntentForResult add = nextForResult(list);
        CommonLanguageTempletActivity templet = Robolectric.buildActivity(CommonLanguageTempletActivity.class, add.intent).setup().get();
        templet.et_busy_reply.setText(content);
        templet.btn_save.performClick();
        // Saving with only the content filled must be refused with the empty-name toast before the
        // title is set.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        templet.et_templet_name.setText(title);
        TestBackend.idleFor(100);
        templet.btn_save.performClick();
        TestBackend.waitFor(templet::isFinishing);
        // The editor's result is handed to the list with receiveResult, because Robolectric does
        // not pass results between activities on its own.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(templet).getResultIntent());
        TestBackend.waitFor(() -> texts(list).contains("[" + title + "] [" + content + "]"));
    }

    @Test
    public void quickRepliesAreAddedEditedAndDeletedOnTheBackend() throws Exception {
        MainActivity main = login();
        tap(main, "常用语");
        addPhrase(next(main, CommonLanguageActivity.class), "稍等", "请稍等，我马上回复您。");

        // A newly built CommonLanguageActivity must list the phrase, so the test does not rely on
        // the first screen's in-memory list.
        CommonLanguageActivity reopened = Robolectric.buildActivity(CommonLanguageActivity.class).setup().get();
        tap(reopened, "稍等");
        ShadowActivity.IntentForResult edit = nextForResult(reopened);
        CommonLanguageTempletActivity editor = Robolectric.buildActivity(CommonLanguageTempletActivity.class, edit.intent).setup().get();
        assertEquals("请稍等，我马上回复您。", editor.et_busy_reply.getText().toString());
        editor.et_busy_reply.setText("正在出诊，稍后回复。");
        editor.btn_save.performClick();
        TestBackend.waitFor(editor::isFinishing);
        shadowOf(reopened).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        TestBackend.waitFor(() -> texts(reopened).contains("[稍等] [正在出诊，稍后回复。]"));

        CommonLanguageActivity again = Robolectric.buildActivity(CommonLanguageActivity.class).setup().get();
        TestBackend.waitFor(() -> texts(again).contains("[稍等] [正在出诊，稍后回复。]"));
        View row = withText(again.getWindow().getDecorView(), "稍等");
        // Climbs to the first long-clickable ancestor of the title; its long press opens a
        // PopupWindow with a delete entry.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_delete).performClick();
        TestBackend.waitFor(() -> texts(again).contains("[暂无常用语，点击右上角添加]"));
        // Another new list must also be empty, so the delete must have reached the backend and not
        // just the screen.
        CommonLanguageActivity emptied = Robolectric.buildActivity(CommonLanguageActivity.class).setup().get();
        TestBackend.waitFor(() -> texts(emptied).contains("[暂无常用语，点击右上角添加]"));
    }

    @Test
    public void aPhrasePickedThroughQuickRepliesInAChatLandsInTheTextBoxAndIsSent() throws Exception {
        P2PMessageActivity chat = chatWithDoctor(login()).get();
        tap(chat, "常用语");
        ShadowActivity.IntentForResult pick = nextForResult(chat);
        // Opened from a chat, the quick-reply list gets EXTRA_KEY_QUERRY_ITEM set to true; tapping
        // a phrase then finishes the list, and its result puts the phrase into the chat's
        // editTextMessage box.
        assertTrue(pick.intent.getBooleanExtra(CommonLanguageActivity.EXTRA_KEY_QUERRY_ITEM, false));
        CommonLanguageActivity words = Robolectric.buildActivity(CommonLanguageActivity.class, pick.intent).setup().get();
        addPhrase(words, "复查", "我明天上午来复查。");
        tap(words, "复查");
        assertTrue(words.isFinishing());
        shadowOf(chat).receiveResult(pick.intent, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());
        assertEquals("我明天上午来复查。", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
        tap(chat, "发送");
        assertEquals("我明天上午来复查。", session(DOCTOR, SessionTypeEnum.P2P).get(0).getContent());
    }

    @Test
    public void aBackgroundPickedInChatSettingsShowsBehindThatChatUntilCleared() throws Exception {
        MainActivity main = login();
        P2PMessageActivity chat = chatWithDoctor(main).get();
        // The chat's list has no background before one is set.
        assertNull(first(chat.getWindow().getDecorView(), ListView.class).getBackground());
        tap(chat, "聊天设置");
        ChatInfoActivity info = next(chat, ChatInfoActivity.class);
        tap(info, "设置当前聊天背景");
        ShadowActivity.IntentForResult pick = nextForResult(info);
        // A 4x4 ARGB PNG is written to the app's files and returned as the picker's "file_path"
        // result; a newly opened chat must then show a bitmap background 4 pixels wide.
        File picture = new File(info.getFilesDir(), "background.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("file_path", picture.getPath()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        android.graphics.drawable.Drawable shown = first(chatWithDoctor(main).get().getWindow().getDecorView(), ListView.class).getBackground();
        assertEquals(4, ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth());

        // On the second tap, item 1 of the dialog clears the background, so the next chat's list
        // must have none.
        tap(info, "设置当前聊天背景");
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertNull(first(chatWithDoctor(main).get().getWindow().getDecorView(), ListView.class).getBackground());
    }

    @Test
    public void chatSettingsPinMuteSearchAndClearTheChat() throws Exception {
        P2PMessageActivity chat = chatWithDoctor(login()).get();
        MsgServiceImpl.receive(DOCTOR, SessionTypeEnum.P2P, DOCTOR, "您的血压偏高，请按时服药", null);
        MsgServiceImpl.receive(DOCTOR, SessionTypeEnum.P2P, DOCTOR, "明天上午来复查", null);
        send(chat, "好的，血压我会每天测");
        tap(chat, "聊天设置");
        ChatInfoActivity info = next(chat, ChatInfoActivity.class);
        ((CheckBox) info.findViewById(R.id.ch_switch_open_top)).setChecked(true);
        // Checking the top switch must pin DOCTOR at once through the recent-contact listener.
        assertTrue(NimUIKit.getRecentContactListener().isContactTopUp(DOCTOR));
        CheckBox mute = info.findViewById(R.id.ch_switch_open_no_disturb);
        ConnectivityManager network = (ConnectivityManager) info.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the mute switch shows a toast, springs back unchecked and leaves
        // notifications on; with the saved network info restored, the same check turns
        // notifications off for DOCTOR.
        shadowOf(network).setActiveNetworkInfo(null);
        mute.setChecked(true);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(mute.isChecked());
        assertTrue(NIMClient.getService(FriendService.class).isNeedMessageNotify(DOCTOR));
        shadowOf(network).setActiveNetworkInfo(online);
        mute.setChecked(true);
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(DOCTOR));
        // The network is dropped again while a new settings screen opens, and that screen must
        // still show mute checked.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(chat, "聊天设置");
        assertTrue(((CheckBox) next(chat, ChatInfoActivity.class).findViewById(R.id.ch_switch_open_no_disturb)).isChecked());
        shadowOf(network).setActiveNetworkInfo(online);
        tap(info, "聊天图片");
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());

        // For the search term, only the first received message may appear; the other received text
        // and the resident's own sent text must not. Tapping the result starts the chat with that
        // message as "anchor" and finishes the search.
        tap(info, "查找聊天记录");
        RecentContactSearchActivity search = next(info, RecentContactSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_text)).setText("血压");
        TestBackend.waitFor(() -> texts(search).contains("[您的血压偏高，请按时服药]"));
        assertFalse(texts(search).contains("明天上午来复查") || texts(search).contains("好的，血压我会每天测"));
        tapListItem(search, "您的血压偏高，请按时服药");
        Intent found = TestBackend.nextStarted(search);
        assertEquals("您的血压偏高，请按时服药", ((IMMessage) found.getSerializableExtra("anchor")).getContent());
        assertTrue(search.isFinishing());

        // Clearing the chat returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and must empty
        // both the session and the recent contacts.
        tap(info, "清空聊天记录");
        Intent home = TestBackend.nextStarted(info);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(session(DOCTOR, SessionTypeEnum.P2P).isEmpty());
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContactsBlock().isEmpty());
    }

    @Test
    public void myTeamsListTheTeamsImInAndATeamILeftShowsTheTip() throws Exception {
        MainActivity main = login();
        String me = AuthServiceImpl.getAccount();
        // Two in-memory teams: one with the resident and DOCTOR, and one with DOCTOR only; the
        // list must show only the first, titled with its member count of 2.
        TeamServiceImpl.addTeam(new MemoryTeam("t-bp-" + me, "高血压管理群", TeamTypeEnum.Advanced, Arrays.asList(me, DOCTOR)));
        TeamServiceImpl.addTeam(new MemoryTeam("t-left-" + me, "糖尿病群", TeamTypeEnum.Advanced, Arrays.asList(DOCTOR)));
        tap(main, "群组");
        MyTeamListActivity teams = next(main, MyTeamListActivity.class);
        assertTrue(texts(teams).contains("[高血压管理群(2)]"));
        assertFalse(texts(teams).contains("糖尿病群"));
        tapListItem(teams, "高血压管理群(2)");
        MyTeamMessageActivity team = next(teams, MyTeamMessageActivity.class);
        assertTrue(texts(team).contains("[高血压管理群(2)]"));
        assertEquals(View.GONE, team.findViewById(R.id.invalid_team_tip).getVisibility());
        send(team, "大家好");
        assertEquals("大家好", session("t-bp-" + me, SessionTypeEnum.Team).get(0).getContent());

        // The second team is opened directly by its id; the resident is not a member, so the
        // screen shows the not-in-team tip and its right button only shows it as a toast.
        Intent left = new Intent(main, MyTeamMessageActivity.class).putExtra("account", "t-left-" + me);
        MyTeamMessageActivity leftTeam = Robolectric.buildActivity(MyTeamMessageActivity.class, left).setup().get();
        assertTrue(texts(leftTeam).contains("[您已不在该群]"));
        leftTeam.findViewById(R.id.iv_right).performClick();
        assertEquals("您已不在该群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationOpensTheSessionOfItsMessage() throws Exception {
        login();
        // A MainActivity launched with the message in the notify extra must start a P2P chat with
        // the sender; a team message passed through newIntent must open MyTeamMessageActivity for
        // the team id.
        IMMessage message = MsgServiceImpl.receive(DOCTOR, SessionTypeEnum.P2P, DOCTOR, "请按时复诊", null);
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, notified).setup().get();
        Intent chat = TestBackend.nextStarted(main);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(DOCTOR, chat.getStringExtra("account"));

        IMMessage teamMessage = MsgServiceImpl.receive("t-1", SessionTypeEnum.Team, DOCTOR, "群通知", null);
        Robolectric.buildActivity(MainActivity.class).setup().newIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", teamMessage));
        Intent team = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyTeamMessageActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("t-1", team.getStringExtra("account"));
    }

    @Test
    public void chatSettingsSaveEnterKeyAndClearAllMessages() throws Exception {
        login();
        MsgServiceImpl.receive(DOCTOR, SessionTypeEnum.P2P, DOCTOR, "您好", null);
        // The click is compared to the flag's value read before it, so the test holds from either
        // starting state.
        PersonalChatSettingActivity settings = Robolectric.buildActivity(PersonalChatSettingActivity.class).setup().get();
        boolean enterSends = com.netease.nim.uikit.UserPreferences.getEnterSendMsg();
        settings.ch_switch_open_use_enterkey.performClick();
        assertEquals(!enterSends, com.netease.nim.uikit.UserPreferences.getEnterSendMsg());
        // Clearing all chats must empty the P2P session and the recent contacts.
        tap(settings, "清空所有聊天记录");
        assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(session(DOCTOR, SessionTypeEnum.P2P).isEmpty());
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContactsBlock().isEmpty());
    }

    @Test
    public void doNotDisturbPeriodIsSaved() throws Exception {
        login();
        PersionalNoDisturbActivity screen = Robolectric.buildActivity(PersionalNoDisturbActivity.class).setup().get();
        // Turning do-not-disturb on shows the time footer and stores 23:00 to 08:00; picking 22:30
        // in the start-time dialog updates the stored begin time, and a reopened screen must show
        // it with the box checked.
        screen.findViewById(R.id.no_disturb_cb).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.footer_layout).getVisibility());
        assertTrue(UserPreferences.getStatusConfig().downTimeToggle);
        assertEquals("23:00", UserPreferences.getStatusConfig().downTimeBegin);
        assertEquals("08:00", UserPreferences.getStatusConfig().downTimeEnd);
        tap(screen, "开始时间");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("22:30", UserPreferences.getStatusConfig().downTimeBegin);
        PersionalNoDisturbActivity reopened = Robolectric.buildActivity(PersionalNoDisturbActivity.class).setup().get();
        assertEquals("22:30", ((TextView) reopened.findViewById(R.id.start_time_value)).getText().toString());
        assertTrue(((CheckBox) reopened.findViewById(R.id.no_disturb_cb)).isChecked());
    }

    @Test
    public void notifySoundChoiceIsSaved() throws Exception {
        login();
        NotifyVoiceSelectActivity screen = Robolectric.buildActivity(NotifyVoiceSelectActivity.class).setup().get();
        // Choosing the follow-system entry and confirming must return no sound URI and store a
        // null notification sound.
        tapListItem(screen, "跟随系统");
        ((Button) screen.findViewById(R.id.button)).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent().getStringExtra(NotifyVoiceSelectActivity.EXTRA_NOTIFY_VOICE_URI));
        assertNull(UserPreferences.getStatusConfig().notificationSound);
    }

    @Test
    public void teamNoticeShowsWhoAndWhichTeamAndPassesTheAnswer() throws Exception {
        // This test does not log in, so the account falls back to "me" when none is set.
        String me = AuthServiceImpl.getAccount() == null ? "me" : AuthServiceImpl.getAccount();
        TeamServiceImpl.addTeam(new MemoryTeam("t-notice", "高血压管理群", TeamTypeEnum.Advanced, Arrays.asList(me, DOCTOR)));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(screen);
        screen.setContentView(list);
        // The notice from DOCTOR for team t-notice is shown through GroupSystemMessageAdapter,
        // whose view-type function returns GroupSystemMessageViewHolder for every position; the
        // listener records the message passed to onAgree.
        SystemMessage notice = new SystemMessage(DOCTOR, "t-notice", "邀请您加入群");
        SystemMessage[] agreed = new SystemMessage[1];
        list.setAdapter(new GroupSystemMessageAdapter(screen, Arrays.asList(notice), position -> GroupSystemMessageViewHolder.class,
                new GroupSystemMessageViewHolder.SystemMessageListener() {
                    @Override
                    public void onAgree(SystemMessage message) {
                        agreed[0] = message;
                    }

                    @Override
                    public void onReject(SystemMessage message) {
                    }
                }));
        TestBackend.idleFor(100);
        // The row must show the sender account and the team name joined by a middle dot, then the
        // notice text; tapping agree must hand back the same SystemMessage.
        assertTrue(texts(list), texts(list).contains("[doc_d1001 · 高血压管理群] [邀请您加入群]"));
        tap(screen, "同意");
        assertEquals(notice, agreed[0]);
    }
}
