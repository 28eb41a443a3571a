/*
 * Robolectric tests that walk the avatar retake steps AiFeatureLauncher.openAvatarRetake opens on
 * the main screen: the prompt list, the gender and skin choice, photo selection and the result
 * preview, each a fragment that find locates. setUp starts the AI service on loopback, builds the
 * activity, makes the user non-premium and clears the cached prompt JSON, so each test begins
 * without a cache; some tests stop the service to make requests fail. faces writes PNG photos with
 * a face-coloured rectangle, and pick feeds their paths back as the photo picker's result.
 * Requests finish off the main thread, so waitFor idles the main looper and sleeps until a
 * supplier returns non-null, failing after 20 seconds.
 */
package avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.avatar.retake.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;
import com.chipo.richads.networking.basesdk.app.api.JsonHelper;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import a4.PreferenceManager;
import aiservice.AiService;
import config.Prefs;
import feature.AiFeatureLauncher;
import ha.ConsentDialog;
import i9.LoadingAiDialog;

/**
 * The avatar retake flow as AiFeatureLauncher.openAvatarRetake starts it on the main screen,
 * against the AI service stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarRetakeTest {
    /**
     * A one-prompt list in the cache's JSON form; storing it under the cache key fills the list
     * without a request.
     */
    private static final String CACHED = "[{\"name\":\"Cached\",\"prompt\":\"cached prompt\"}]";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Started again in case an earlier test stopped it.
        AiService.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        prefs.Prefs.setPremiumMember(false, activity);
        // An empty string means no cache, so opening the list must request prompts.
        PreferenceManager.getInstance().putString(JsonHelper.KEY_TIME_TUNNEL, "");
        idle();
    }

    @After
    public void tearDown() {
        // Restarting here keeps a service stopped by a test from affecting the next one.
        AiService.start();
    }

    @Test
    public void promptsAreRequestedCachedShownTwoPerRowAndOpenGenderSkin() throws Exception {
        PromptListFragment list = openPromptList();
        // waitFor needs non-null, so the empty check is turned into null or true.
        waitFor(() -> list.promptList.isEmpty() ? null : true);
        String cached = PreferenceManager.getInstance().getString(JsonHelper.KEY_TIME_TUNNEL, "");
        // The fetched list is written to the cache in full, so the cached array has as many
        // entries as the list.
        assertEquals(new org.json.JSONArray(cached).length(), list.promptList.size());
        assertEquals("Ancient Egypt", list.promptList.get(0).getName());
        RecyclerView rcv = list.rootView.findViewById(R.id.rcv);
        // Prompts are shown two per row.
        assertEquals(2, ((GridLayoutManager) rcv.getLayoutManager()).getSpanCount());
        assertEquals(list.promptList.size(), rcv.getAdapter().getItemCount());

        click(rcv, 1);
        GenderSkinFragment step = waitFor(() -> find(GenderSkinFragment.class));
        // The next step receives the same AvatarData object the list holds, not a copy.
        assertSame(list.promptList.get(1), step.avatarData);
    }

    @Test
    public void cachedPromptsAreParsedWithoutARequest() {
        // With the service stopped, the list can only come from the cache.
        AiService.stop();
        PreferenceManager.getInstance().putString(JsonHelper.KEY_TIME_TUNNEL, CACHED);
        PromptListFragment list = openPromptList();
        waitFor(() -> list.promptList.isEmpty() ? null : true);
        assertEquals(1, list.promptList.size());
        assertEquals("cached prompt", list.promptList.get(0).getPrompt());
    }

    @Test
    public void requestErrorKeepsTheListCachesNothingAndTheNextLoadRequestsAgain() throws Exception {
        AiService.stop();
        PromptListFragment failed = openPromptList();
        // About a second of idles and sleeps, giving the failed request time to finish; the list
        // stays empty and the cache stays an empty string.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(failed.promptList.isEmpty());
        assertEquals("", PreferenceManager.getInstance().getString(JsonHelper.KEY_TIME_TUNNEL, ""));

        AiService.start();
        // The failed list is dismissed, so openPromptList finds only the new one.
        failed.dismissAllowingStateLoss();
        idle();
        PromptListFragment again = openPromptList();
        waitFor(() -> again.promptList.isEmpty() ? null : true);
        String cached = PreferenceManager.getInstance().getString(JsonHelper.KEY_TIME_TUNNEL, "");
        assertEquals(new org.json.JSONArray(cached).length(), again.promptList.size());
    }

    @Test
    public void genderThenSkinArePickedContinueOpensPhotosBackSteps() {
        GenderSkinFragment step = openGenderSkin();
        // A new step starts with male and light chosen.
        assertEquals("male", step.avatarData.getGender());
        assertEquals("light", step.avatarData.getSkin());

        click(step.rootView.findViewById(R.id.rcv_gender), 1);
        assertEquals("female", step.avatarData.getGender());
        // Continue on the gender page switches to the skin page.
        step.rootView.findViewById(R.id.btn_continue).performClick();
        assertEquals(View.VISIBLE, step.skinLayout.getVisibility());
        assertEquals(View.GONE, step.genderLayout.getVisibility());
        // Position 3 of the skin list gives "dark".
        click(step.rootView.findViewById(R.id.rcv_skin), 3);
        assertEquals("dark", step.avatarData.getSkin());

        // Back on the skin page returns to the gender page.
        step.rootView.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, step.genderLayout.getVisibility());
        assertEquals(View.GONE, step.skinLayout.getVisibility());
        // The first continue goes to skin, and the second opens photo selection.
        step.rootView.findViewById(R.id.btn_continue).performClick();
        step.rootView.findViewById(R.id.btn_continue).performClick();
        assertNotNull(waitFor(() -> find(PhotoSelectFragment.class)));

        // The first back goes from skin to gender, and the second closes the step.
        step.rootView.findViewById(R.id.back).performClick();
        step.rootView.findViewById(R.id.back).performClick();
        idle();
        assertTrue(step.isRemoving() || !step.isAdded());
    }

    @Test
    public void freeUserConsentsWatchesTheAdThenFaceCropsGenerateLockedResultsAndDownloadSaves()
            throws IOException {
        PhotoSelectFragment photos = openPhotoSelect();
        // Five photos with a face, none blank.
        ShadowActivity.IntentForResult picker = pick(photos, faces(5, 0));
        assertEquals(PickImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is limited to between 5 and 10 photos and is told it comes from the avatar
        // retake.
        assertEquals(10, picker.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(5, picker.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(PickImageActivity.Source.AVATAR_RETAKE.ordinal(), picker.intent.getIntExtra("KEY_INTENT_FROM", -1));
        // A free user sees no loading dialog before consenting.
        assertNull(photos.loadingDialog);

        ConsentDialog consent = waitFor(() -> find(ConsentDialog.class));
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(started().contains(PremiumMemberActivity.class.getName()));
        waitFor(() -> photos.results.isEmpty() ? null : true);
        // Held back behind the upgrade screen until the user comes back.
        assertNull(find(ResultPreviewFragment.class));
        // Each crop is 50x70, the size of the face rectangle faces draws.
        assertEquals(5, photos.photos.size());
        assertEquals(50, photos.photos.get(0).getWidth());
        assertEquals(70, photos.photos.get(0).getHeight());

        // Coming back from the upgrade screen shows the held-back result.
        controller.pause().resume();
        ResultPreviewFragment result = waitForResult();
        assertEquals(4, result.results.size());
        // The service answers images the size of the uploaded face crops.
        assertEquals(50, result.results.get(0).getBitmap().getWidth());
        // Only the first result is unlocked for a free user.
        assertFalse(result.results.get(0).isLocked());
        for (int i = 1; i < result.results.size(); i++) {
            assertTrue(result.results.get(i).isLocked());
        }

        // Drains earlier starts, so the check below sees only the swipe's.
        started();
        // Moving to a locked page starts the upgrade screen and turns the pager back to page 0.
        result.pager.setCurrentItem(2);
        idle();
        assertTrue(started().contains(PremiumMemberActivity.class.getName()));
        assertEquals(0, result.pager.getCurrentItem());

        result.rootView.findViewById(R.id.ll_download).performClick();
        idle();
        // Download saves a single file whose pixel matches the first result's, and the loading
        // view is hidden again.
        File[] saved = new File(Prefs.getSaveDirectory()).listFiles();
        assertEquals(1, saved.length);
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(result.results.get(0).getBitmap().getPixel(3, 3), file.getPixel(3, 3));
        assertEquals(View.GONE, result.rootView.findViewById(R.id.loadingView).getVisibility());

        result.rootView.findViewById(R.id.btn_home).performClick();
        idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts the main screen with CLEAR_TOP and closes every step.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Class<? extends Fragment> step : List.of(PromptListFragment.class, GenderSkinFragment.class,
                PhotoSelectFragment.class, ResultPreviewFragment.class)) {
            assertNull(find(step));
        }
    }

    @Test
    public void premiumUserGoesStraightToLoadingAndGetsEveryResultUnlocked() throws IOException {
        prefs.Prefs.setPremiumMember(true, activity);
        PhotoSelectFragment photos = openPhotoSelect();
        started();
        pick(photos, faces(5, 0));
        // A premium user goes straight to the loading dialog after the pick.
        assertNotNull(photos.loadingDialog);
        ResultPreviewFragment result = waitForResult();
        assertNull(find(ConsentDialog.class));
        assertFalse(started().contains(PremiumMemberActivity.class.getName()));
        for (int i = 0; i < result.results.size(); i++) {
            assertFalse(result.results.get(i).isLocked());
        }

        // Recreated by the system, every step closes; the flow opens anew and its taps work.
        controller.recreate();
        activity = controller.get();
        idle();
        for (Class<? extends Fragment> step : List.of(PromptListFragment.class, GenderSkinFragment.class,
                PhotoSelectFragment.class, ResultPreviewFragment.class)) {
            assertNull(find(step));
        }
        GenderSkinFragment step = openGenderSkin();
        click(step.rootView.findViewById(R.id.rcv_gender), 1);
        assertEquals("female", step.avatarData.getGender());
    }

    @Test
    public void photoWithoutAFaceOrUnreadableStopsGenerationClosesTheWaitAndTheNextPickUsesOnlyItsPhotos()
            throws Exception {
        prefs.Prefs.setPremiumMember(true, activity);
        PhotoSelectFragment photos = openPhotoSelect();
        // Four photos with a face and one blank one.
        pick(photos, faces(4, 1));
        // The no-face message comes from the resources, so the toast is compared with the text the
        // user sees.
        String noFace = activity.getString(com.ai.time.tunnel.R.string.txt_choose_image_have_face);
        waitFor(() -> photos.photos.size() == 4 && noFace.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // Another half second, so generation would have had time to finish if it had started.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(photos.results.isEmpty());
        assertNull(find(ResultPreviewFragment.class));

        assertNull(find(LoadingAiDialog.class));

        ArrayList<String> unreadable = faces(5, 0);
        // A path to a file that is never written, so one of the six photos cannot be read.
        unreadable.add(new File(activity.getCacheDir(), "missing.png").getPath());
        photos.rootView.findViewById(R.id.select_photo).performClick();
        pick(photos, unreadable);
        waitFor(() -> photos.photos.size() == 5 && find(LoadingAiDialog.class) == null ? true : null);
        assertTrue(photos.results.isEmpty());

        // Copied before the next pick, so the check below can show that those crops are not
        // reused.
        List<Bitmap> earlier = new ArrayList<>(photos.photos);
        photos.rootView.findViewById(R.id.select_photo).performClick();
        pick(photos, faces(6, 0));
        waitForResult();
        assertEquals(6, photos.photos.size());
        for (Bitmap crop : earlier) {
            assertFalse(photos.photos.contains(crop));
        }
    }

    @Test
    public void freeUserOfflineGoesNoFurtherThanThePick() throws IOException {
        // With no active network, a free user's pick leads nowhere: no consent dialog, no loading
        // dialog and no crops.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PhotoSelectFragment photos = openPhotoSelect();
        pick(photos, faces(5, 0));
        assertNull(find(ConsentDialog.class));
        assertNull(photos.loadingDialog);
        assertTrue(photos.photos.isEmpty());
    }

    @Test
    public void aSingleResultIsPaddedWithThreeLockedLogos() throws IOException {
        ArrayList<String> one = new ArrayList<>();
        one.add(faces(1, 0).get(0));
        // Built directly with one photo path and a callback that does nothing, outside the flow.
        ResultPreviewFragment result = new ResultPreviewFragment(one, bitmap -> { });
        result.show(activity.getSupportFragmentManager(), "one");
        // thumbAdapter is set once results are ready, and one result is padded to four, with the
        // three added ones locked.
        waitFor(() -> result.thumbAdapter);
        assertEquals(4, result.results.size());
        assertFalse(result.results.get(0).isLocked());
        for (int i = 1; i < 4; i++) {
            assertTrue(result.results.get(i).isLocked());
        }
    }

    private PromptListFragment openPromptList() {
        AiFeatureLauncher.openAvatarRetake(activity);
        idle();
        PromptListFragment list = null;
        // The loop does not stop at a match, so the last live list in the manager's order wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PromptListFragment && f.isAdded() && !f.isRemoving()) {
                list = (PromptListFragment) f;
            }
        }
        return list;
    }

    private GenderSkinFragment openGenderSkin() {
        // Caching CACHED first means the list fills without the service.
        PreferenceManager.getInstance().putString(JsonHelper.KEY_TIME_TUNNEL, CACHED);
        PromptListFragment list = openPromptList();
        waitFor(() -> list.promptList.isEmpty() ? null : true);
        click(list.rootView.findViewById(R.id.rcv), 0);
        return waitFor(() -> find(GenderSkinFragment.class));
    }

    private PhotoSelectFragment openPhotoSelect() {
        GenderSkinFragment step = openGenderSkin();
        // Two continues move from gender to skin and then to photos, and tapping Select leaves a
        // picker start pending for pick.
        step.rootView.findViewById(R.id.btn_continue).performClick();
        step.rootView.findViewById(R.id.btn_continue).performClick();
        PhotoSelectFragment photos = waitFor(() -> find(PhotoSelectFragment.class));
        photos.rootView.findViewById(R.id.select_photo).performClick();
        return photos;
    }

    /** Answers the photo picker that Select opened with the given paths. */
    private ShadowActivity.IntentForResult pick(PhotoSelectFragment photos, ArrayList<String> paths) {
        // Takes the pending picker start and answers it with RESULT_OK and the paths under
        // KEY_DATA_RESULT; the idle lets the fragment handle the result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths));
        idle();
        return picker;
    }

    /** Photos of 120x120 on white: a skin-toned 50x70 face on each of the first count, blank ones after. */
    private static ArrayList<String> faces(int count, int blank) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < count + blank; i++) {
            Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.WHITE);
            if (i < count) {
                Paint skin = new Paint();
                // The blue channel differs per photo, 105 for the first, 106 for the second, so no
                // two faces are identical.
                skin.setColor(Color.rgb(224, 172, 105 + i));
                // The rectangle spans x 30 to 80 and y 20 to 90, which is 50x70.
                new Canvas(photo).drawRect(30, 20, 80, 90, skin);
            }
            // Temporary files get unique names in the cache folder, so repeated calls never
            // overwrite earlier photos.
            File file = File.createTempFile("photo", ".png", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private ResultPreviewFragment waitForResult() {
        return waitFor(() -> {
            // The fragment counts only once its thumbAdapter is set, meaning its results are
            // shown.
            ResultPreviewFragment f = find(ResultPreviewFragment.class);
            return f != null && f.thumbAdapter != null ? f : null;
        });
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Skips fragments that are being removed, so a step on its way out is not found.
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The activities started since the last call. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        Intent next;
        // Each read removes the start it returns, so the list holds only the starts since the last
        // call.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    private static void click(RecyclerView rcv, int position) {
        // A holder is missing while the list has not been laid out; measuring and laying it out at
        // 1080x1920 creates holders for the visible positions.
        if (rcv.findViewHolderForAdapterPosition(position) == null) {
            rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rcv.layout(0, 0, 1080, 1920);
        }
        rcv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task that is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T waitFor(Supplier<T> value) {
        // Polls after each idle for up to 20 seconds of real time; an interrupted sleep becomes an
        // AssertionError, and the deadline fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
