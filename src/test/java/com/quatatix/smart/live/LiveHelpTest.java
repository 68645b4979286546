/*
 * Drives the help and feedback screens end to end under Robolectric through LiveSteps, which taps
 * views by their visible text and runs the main looper, against the backend that
 * AppDriver.backend() returns. Each test reaches HelpAndFeedbackActivity through openFeedback,
 * then checks both what the screens show and what the backend recorded, such as the questions
 * stored under steps.login's user id. The sharing test replaces WeChatShare.api with a proxy that
 * records requests, and the photo test answers the system picker through Robolectric's activity
 * and content-resolver shadows.
 */
package com.quatatix.smart.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.api.DataCenterApi;
import app.common.ui.WeChatShare;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.ImagePreviewActivity;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.ui.FeedbackDetailActivity;
import com.quatatix.smart.core.ui.FeedbackProblemActivity;
import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.MyFeedbackActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Help and feedback from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveHelpTest {

    /**
     * Starts from the home screen with a fresh LiveSteps; the overload below lets a test first put
     * data in the backend on an already started LiveSteps.
     */
    private static LiveSteps openFeedback() {
        return openFeedback(new LiveSteps().startHome());
    }

    /**
     * Runs the looper after each tap so the tab and then the new activity can settle; the
     * assertion fails early if the taps did not land on the help screen, so later lookups by id
     * never run on the wrong activity.
     */
    private static LiveSteps openFeedback(LiveSteps steps) {
        steps.tap("Me").run(1).tap("Help and feedback").run(2);
        assertEquals(HelpAndFeedbackActivity.class, steps.driver.current.getClass());
        return steps;
    }

    @Test
    public void theBackArrowClosesTheScreen() {
        // The back icon is a field of app.base.BaseActivity, so the cast requires the help screen
        // to extend it.
        Activity help = openFeedback().driver.current;
        ((app.base.BaseActivity) help).backIcon.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void feedbackIsSentAndListedUnderMyFeedback() {
        LiveSteps steps = openFeedback();
        // the help types and articles the operator keeps
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("Device connection"));
        assertTrue(steps.driver.texts().contains("The device is not found"));
        // The "Feedback" entry opens the form after two looper runs.
        steps.tap("Feedback").run(2);
        assertEquals(FeedbackProblemActivity.class, steps.driver.current.getClass());
        ((EditText) steps.driver.current.findViewById(app.core.R.id.contentInput)).setText("The scale shows no weight");
        ((EditText) steps.driver.current.findViewById(app.core.R.id.contactInput)).setText("13900001111");
        // Kept because steps.driver.current moves on to the feedback list after submitting, and
        // the finishing check must still reach the form.
        Activity form = steps.driver.current;
        form.findViewById(app.core.R.id.submitButton).performClick();
        steps.run(2);
        assertTrue(form.isFinishing());
        // Questions come back as maps; index 0 is this user's only question, since nothing was
        // sent before in this test.
        assertEquals("The scale shows no weight",
                AppDriver.backend().live.questions(steps.login.getUserId()).get(0).get("description"));
        // the form hands on to the user's feedback list, read from the backend
        assertEquals(MyFeedbackActivity.class, steps.driver.current.getClass());
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("The scale shows no weight"));
    }

    @Test
    public void aHelpArticleIsSharedToWeChatWithItsLink() {
        LiveSteps steps = openFeedback().tap("The device is not found").run(2);
        assertEquals(SmartWebViewActivity.class, steps.driver.current.getClass());
        // The "url" extra is the link the web view was opened with, and the shared message must
        // carry exactly this link.
        String link = steps.driver.current.getIntent().getStringExtra("url");
        // what the app hands to the WeChat SDK, which sends nothing here without WeChat
        List<BaseReq> sent = new ArrayList<>();
        // One handler answers every IWXAPI method: for sendReq it records the request and returns
        // true from add, and for any other method name the && short-circuits to false.
        WeChatShare.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((BaseReq) args[0]));
        // One looper run lets the share dialog show before its ll_share_friend row is clicked.
        steps.driver.current.findViewById(core.R.id.btn_share).performClick();
        steps.run(1);
        steps.driver.showingDialog().findViewById(core.R.id.ll_share_friend).performClick();
        // Index 0 is the first request the proxy recorded, so the cast and the lookup fail here if
        // nothing or another request type was sent.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // checkArgs is the SDK's own check of the request's fields, so a request the SDK would
        // refuse fails here.
        assertTrue(req.checkArgs());
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("The device is not found", req.message.title);
    }

    @Test
    public void emptyFeedbackTextIsNotSent() {
        // Same form as the sending test, but only the contact is filled, leaving the description
        // empty.
        LiveSteps steps = openFeedback().tap("Feedback").run(2);
        ((EditText) steps.driver.current.findViewById(app.core.R.id.contactInput)).setText("13900001111");
        steps.driver.current.findViewById(app.core.R.id.submitButton).performClick();
        steps.run(1);
        // The toast is the only response: the form stays open and the backend holds no question
        // for the user.
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());
        assertFalse(steps.driver.current.isFinishing());
        assertTrue(AppDriver.backend().live.questions(steps.login.getUserId()).isEmpty());
    }

    @Test
    public void feedbackWithAPhotoFromTheAlbumUploadsItAndSendsItsUrl() throws IOException {
        LiveSteps steps = openFeedback().tap("Feedback").run(2);
        Activity form = steps.driver.current;
        // the add-photo item (last in the row) offers camera or album; the user picks the album
        LinearLayout images = form.findViewById(app.core.R.id.imageContainer);
        // The add item is the row's last child; once a picture is added it stays last, which is
        // why the count below is one thumbnail plus that item.
        images.getChildAt(images.getChildCount() - 1).performClick();
        steps.driver.showingDialog().findViewById(app.core.R.id.gallery_button).performClick();
        // Robolectric records the start for result instead of launching the picker; its intent is
        // needed to route the answer back to this same request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // the system picker answers with one picture of the user's gallery
        byte[] photo = jpeg();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        // Delivers RESULT_OK with the URI as data to the form's result handler, as if the picker
        // had returned it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("thumbnail and add item", 2, images.getChildCount());

        ((EditText) form.findViewById(app.core.R.id.contentInput)).setText("The display is dark");
        ((EditText) form.findViewById(app.core.R.id.contactInput)).setText("13900001111");
        form.findViewById(app.core.R.id.submitButton).performClick();
        // the picture is uploaded first, then the question is sent and the form ends
        steps.until(form::isFinishing);
        Map<String, Object> question = AppDriver.backend().live.questions(steps.login.getUserId()).get(0);
        assertEquals("The display is dark", question.get("description"));
        // the question carries the URL the upload answered, which serves the picked picture
        List<?> urls = (List<?>) question.get("questionUrl");
        assertEquals(1, urls.size());
        assertTrue("uploaded under its file name: " + urls, ((String) urls.get(0)).endsWith(".jpg"));
        // Reading the URL back and comparing bytes proves the stored file is the picked picture,
        // not only that some URL was saved.
        try (InputStream in = new URL((String) urls.get(0)).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void answeredFeedbackOpensFromMyFeedbackAndIsMarkedRead() {
        // The home is started first so the user is logged in before the question is asked through
        // the API directly.
        LiveSteps steps = new LiveSteps().startHome();
        // the user's feedback with a picture, answered by the operator: unread until opened
        String picture = AppDriver.backend().putFile("screen.jpg", "image/jpeg", new byte[] {1, 2, 3});
        // Asks the question as the form does, with the picture's URL; the request goes through the
        // app's API client, so until waits for the backend to list it.
        DataCenterApi.askQuestion("The rope does not count", "13900001111", "1", Collections.singletonList(picture), null);
        steps.until(() -> !AppDriver.backend().live.questions(steps.login.getUserId()).isEmpty());
        String id = (String) AppDriver.backend().live.questions(steps.login.getUserId()).get(0).get("id");
        // The operator's answer leaves the question unread, which is what the help screen's badge
        // counts as 1.
        AppDriver.backend().live.answer(steps.login.getUserId(), id, "Charge the rope fully", Collections.emptyList());

        Activity help = openFeedback(steps).driver.current;
        TextView badge = help.findViewById(app.core.R.id.unreadBadge);
        // The badge is filled after the help screen loads, so it is polled instead of read at
        // once.
        steps.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // The list is read from the backend after it opens, so the poll waits for the question's
        // text to appear.
        steps.tap("My feedback").run(1).until(() -> steps.driver.texts().contains("The rope does not count"));
        Activity list = steps.driver.current;
        Activity detail = steps.tap("The rope does not count").run(1).driver.current;
        assertEquals(FeedbackDetailActivity.class, detail.getClass());
        assertTrue(steps.driver.texts().contains("The rope does not count"));
        assertTrue(steps.driver.texts().contains("Charge the rope fully"));
        // opening it marks it read
        steps.until(() -> Boolean.TRUE.equals(AppDriver.backend().live.questions(steps.login.getUserId()).get(0).get("read")));
        // the question's picture opens in the preview
        detail.findViewById(app.core.R.id.questionImage1).performClick();
        steps.run(1);
        assertEquals(ImagePreviewActivity.class, steps.driver.current.getClass());
        // ImagePreview is reached through getInstance, so its current list shows the URL the click
        // handed to the preview.
        assertEquals(picture, ImagePreview.getInstance().getImageInfoList().get(0).getOriginUrl());

        // back on the help screen the unread number is gone
        for (Activity above : new Activity[] {steps.driver.current, detail, list}) {
            above.finish();
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(help);
        // The badge is hidden with INVISIBLE, not GONE, so the poll checks for exactly that value.
        steps.until(() -> badge.getVisibility() == View.INVISIBLE);
    }

    /**
     * A 4 by 4 ARGB bitmap compressed as JPEG at quality 90 gives a small valid file; the upload
     * test compares the downloaded bytes against exactly these.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
