package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.activity.CommonShareActivity;
import com.meltavex.finance.android.fragment.PhotoPreviewFragment;
import com.meltavex.finance.android.fragment.community.CommunityChoosePostBlockFragment;
import com.meltavex.finance.android.fragment.community.CommunityEditPostFragment;
import com.meltavex.finance.android.fragment.community.GalleryFragment;
import com.meltavex.finance.android.fragment.community.PhotoDetailsFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostDetailsFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostListFragment;
import com.meltavex.finance.android.fragment.community.MyBlogFragment;
import com.meltavex.finance.android.fragment.community.MyCommunityItemFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.home.SubjectFragment;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.CommunityServiceProvider;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The community tab, subjects, block posts, post details, writing a post, my posts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {
	final AppRun run = new AppRun();
	/**
	 * The main activity, set by communityTab or the launcher; lists and buttons of the tab are
	 * read from it.
	 */
	Activity host;

	@Test
	public void communityTabAndEachClick() throws Exception {
		communityTab();
		run.until(() -> text(host).contains("基金讨论") && text(host).contains("市场观点") && text(host).contains("定投一年的心得"), 5000);
		// The tab's lists leave out 年末市场展望, which shows only once all blocks are chosen in
		// blockPostsHotPostsDeleteOwnAndBroadcasts.
		assertFalse(text(host).contains("年末市场展望"));

		// the banner: the recommended posts with a picture, each opening its post
		ViewPager banner = (ViewPager) host.findViewById(R.id.banner_pager);
		// The banner holds two pages; the first child of the first page is tapped and must open
		// post 9001.
		run.until(() -> banner.getAdapter().getCount() == 2, 5000);
		((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		assertEquals(9001, details());
		back();

		// The block's list must hold its own posts and not a post of another block.
		Activity list = block("理财新手", "新手如何做资产配置");
		assertTrue(text(list).contains("货币基金和银行存款有什么区别？"));
		assertFalse(text(list).contains("定投一年的心得"));
		back();

		click((ListView) host.findViewById(R.id.list_view), "债券基金适合长期持有吗");
		assertEquals(9004, details());
		back();

		host.findViewById(R.id.bar_right_button).performClick();
		run.until(() -> on(MyBlogFragment.class), 3000);
		run.follow(2000);
		back();

		// The write icon opens the editor with its block preset to the one asserted here.
		host.findViewById(R.id.icon).performClick();
		Activity edit = run.until(() -> on(CommunityEditPostFragment.class), 3000);
		assertEquals("市场观点", ((TextView) edit.findViewById(R.id.community_add_block_name)).getText().toString());
	}

	@Test
	public void subjectTopicsFromTheCommunityTab() throws Exception {
		communityTab();
		run.until(() -> text(host).contains("社区精选"), 5000);
		label(host, "社区精选").performClick();
		Activity subject = run.until(() -> on(SubjectFragment.class), 3000);
		// The subject lists posts of several blocks, but not 年末市场展望; a tapped row opens details by
		// its postId.
		run.until(() -> text(subject).contains("债券基金适合长期持有吗") && text(subject).contains("定投一年的心得"), 5000);
		assertFalse(text(subject).contains("年末市场展望"));
		click((ListView) subject.findViewById(R.id.subject_list), "货币基金和银行存款有什么区别？");
		assertEquals(9002, details());
	}

	@Test
	public void blockPostsHotPostsDeleteOwnAndBroadcasts() throws Exception {
		communityTab();
		String mine = unique("自己的帖子");
		// The post is made through the service in block 1 and must then show in the 基金讨论 list that
		// block waits for.
		newPost(1, mine, "持有感受");
		Activity list = block("基金讨论", mine);
		ListView posts = (ListView) list.findViewById(R.id.post_list);
		assertTrue(text(list).contains("债券基金适合长期持有吗"));
		assertFalse(text(list).contains("年末市场展望"));

		// only the user's own post has a delete link; the server drops the post and so does the list
		assertTrue(row(posts, "债券基金适合长期持有吗").findViewById(R.id.id_community_list_item_post_container_delete_status).getVisibility() != View.VISIBLE);
		// The delete link is tapped on the row that row lays out, and the dialog's right button
		// confirms it.
		row(posts, mine).findViewById(R.id.id_community_list_item_post_container_delete_status).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		run.until(() -> !text(list).contains(mine), 5000);
		// The server's list for block 1 no longer holds the title.
		assertFalse(topics(1).contains(mine));

		// all blocks: the hot posts first, then the latest of every block
		list.findViewById(R.id.top_bar_center_title).performClick();
		// The title tap opens a popup window; its list, read from the application's latest popup,
		// offers 全部.
		ListView blocks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.common_window_list);
		click(blocks, "全部");
		run.until(() -> text(list).contains("年末市场展望") && text(list).contains("热门帖子"), 5000);

		// a comment in the post's details counts in the list when the user comes back
		int count = comments(row(posts, "年末市场展望"));
		click(posts, "年末市场展望");
		Activity post = run.until(() -> on(CommunityPostDetailsFragment.class), 3000);
		AccountTest.type(post, R.id.fd_community_post_details_input, "短期波动别慌");
		post.findViewById(R.id.fd_community_post_details_send).performClick();
		// The reply shows on post 9003's page, the post opened as 年末市场展望.
		run.until(() -> toasted(R.string.fd_post_reply_succeeded), 5000);
		assertTrue(replies(9003).contains("短期波动别慌"));
		back();
		run.until(() -> comments(row(posts, "年末市场展望")) == count + 1, 5000);
	}

	@Test
	public void readCommentFavoriteShareAndDeleteOwnPost() throws Exception {
		communityTab();
		String mine = unique("我的沪深300心得");
		newPost(3, mine, "示例沪深300今年表现稳定");
		Activity list = block("市场观点", mine);
		click((ListView) list.findViewById(R.id.post_list), mine);
		Activity post = run.until(() -> on(CommunityPostDetailsFragment.class), 3000);
		// The id comes from the details fragment's arguments and is used for every server check
		// below.
		int id = fragment().getArguments().getInt("postId");
		WebView web = (WebView) post.findViewById(R.id.fd_community_post_details_web_view);
		// The page is fetched from the address the WebView last loaded, so the test reads the HTML
		// the app showed.
		String page = fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(page.contains(mine));

		// a fund named in the post links to its detail
		web(web, link(page, "sofundBBSBuy://[^\"]*"));
		// The fund link opens a new activity whose fragment arguments carry productId 1007.
		Activity fund = run.until(() -> run.top() != post, 3000);
		assertEquals(1007, fund.getIntent().getBundleExtra("arg_fragment_args").getInt("productId"));
		back();

		// an empty comment is refused and sends nothing
		post.findViewById(R.id.fd_community_post_details_send).performClick();
		assertEquals(post.getString(R.string.fd_post_reply_empty), ShadowToast.getTextOfLatestToast());
		// With no reply div, replies returns the whole page, so a missing class shows no reply
		// exists at all.
		assertFalse(replies(id).contains("class=\"reply\""));
		AccountTest.type(post, R.id.fd_community_post_details_input, "补充一下");
		post.findViewById(R.id.fd_community_post_details_send).performClick();
		run.until(() -> replies(id).contains("补充一下"), 5000);

		// favourite and unfavourite, as the server keeps it
		View star = post.findViewById(R.id.fd_community_post_details_favorite);
		star.performClick();
		// Each tap toggles, and the server's isFavorite must agree after each toast.
		run.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertTrue(favorite(id));
		star.performClick();
		run.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertFalse(favorite(id));

		post.findViewById(R.id.fd_community_post_details_share).performClick();
		Activity share = run.until(() -> run.top() instanceof CommonShareActivity, 3000);
		// The share activity gets the post's page address built from its id.
		assertEquals("http://bbs.forum.example/h5/topic/" + id, share.getIntent().getExtras().getString("share_url"));
		back();

		// the page offers its author a delete link; the list drops the post when the details close
		web(web, link(fetch(shadowOf(web).getLastLoadedUrl()), "sofundBackBlock://[^\"]*"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		run.until(() -> run.top() == list, 5000);
		assertFalse(topics(3).contains(mine));
		run.until(() -> !text(list).contains(mine), 5000);
	}

	@Test
	public void signedOutUserIsSentToLogIn() throws Exception {
		standin.StandInServers.start();
		// Signing out before the app starts means the home screen opens without a user.
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
		AppRun.startApp();
		host = run.start(AppRun.launcherIntent());
		host.findViewById(R.id.main_tab_host_community).performClick();
		run.until(() -> text(host).contains("定投一年的心得"), 5000);
		click((ListView) host.findViewById(R.id.list_view), "定投一年的心得");
		Activity post = run.until(() -> on(CommunityPostDetailsFragment.class), 3000);
		AccountTest.type(post, R.id.fd_community_post_details_input, "想评论");
		post.findViewById(R.id.fd_community_post_details_send).performClick();
		// Sending without a user opens login, and the server keeps no reply.
		run.until(() -> on(LoginFragment.class), 3000);
		assertFalse(replies(9001).contains("想评论"));
	}

	@Test
	public void myPostsRepliesAndFavouritesFromTheMeTab() throws Exception {
		communityTab();
		String gone = unique("收藏后删除");
		int goneId = newPost(2, gone, "很快删除");
		// A post is favourited and then deleted, so one favourite points at a deleted post; 9002
		// is favourited as a live one.
		call(r -> ServiceProvider.addFavoriteTopic(r, goneId, 0));
		call(r -> CommunityServiceProvider.deleteTopic(r, goneId));
		call(r -> ServiceProvider.addFavoriteTopic(r, 9002, 20001));

		host.findViewById(R.id.main_tab_host_me).performClick();
		// The me tab's rows load after the click, so the blog row is waited for before the tap.
		run.until(() -> host.findViewById(R.id.blog_layout) != null, 3000);
		host.findViewById(R.id.blog_layout).performClick();
		Activity blog = run.until(() -> on(MyBlogFragment.class), 3000);
		run.until(() -> text(page(blog, 0)).contains("定投一年的心得"), 5000);
		assertFalse(text(page(blog, 0)).contains("年末市场展望"));

		// The tab labels switch pages; the replies page shows the reply and the post it answers.
		label(blog, "我的回复").performClick();
		run.until(() -> text(page(blog, 1)).contains("我一般持有一年以上") && text(page(blog, 1)).contains("债券基金适合长期持有吗"), 5000);

		// a favourite whose post was deleted shows so, and can be removed
		label(blog, "我的收藏").performClick();
		String deleted = blog.getString(R.string.community_be_collected_post_has_been_deleted);
		run.until(() -> text(page(blog, 2)).contains("货币基金和银行存款有什么区别？") && text(page(blog, 2)).contains(deleted), 5000);
		// The deleted favourite's delete button removes it from the page, and the server's
		// collected list must no longer hold its topicId.
		row(page(blog, 2), deleted).findViewById(R.id.id_community_list_item_post_container_share_deleted_delete_button).performClick();
		run.until(() -> !text(page(blog, 2)).contains(deleted), 5000);
		assertFalse(call(r -> CommunityServiceProvider.getCollectedTopics(0, 10, r)).toJsonString().contains("\"topicId\":" + goneId));

		click(page(blog, 2), "货币基金和银行存款有什么区别？");
		assertEquals(9002, details());
	}

	@Test
	public void writeAPostWithPhotosFromTheGalleryAndTheCamera() throws Exception {
		// One photo is written before the gallery opens, so the grid holds the camera tile and
		// that photo.
		File photo = Media.add(RuntimeEnvironment.getApplication());
		communityTab();
		// The tab is waited on until the icon has a click listener, since a tap before that would
		// open nothing.
		run.until(() -> text(host).contains("市场观点") && host.findViewById(R.id.icon).hasOnClickListeners(), 5000);
		host.findViewById(R.id.icon).performClick();
		Activity edit = run.until(() -> on(CommunityEditPostFragment.class), 3000);

		// no title: publishing is refused and sends nothing
		AccountTest.type(edit, R.id.community_add_post_titleText, "正文");
		assertFalse(edit.findViewById(R.id.community_add_post_publish_btn).isEnabled());
		edit.findViewById(R.id.community_add_post_publish_btn).performClick();
		run.follow(300);
		assertTrue(run.top() == edit);

		edit.findViewById(R.id.community_add_post_block_chooser).performClick();
		Activity blocks = run.until(() -> on(CommunityChoosePostBlockFragment.class), 3000);
		run.until(() -> text(blocks).contains("理财新手"), 5000);
		click((ListView) blocks.findViewById(R.id.listview), "理财新手");
		run.until(() -> "理财新手".equals(((TextView) edit.findViewById(R.id.community_add_block_name)).getText().toString()), 3000);

		// a photo of the media store, checked in the gallery and confirmed in the preview
		edit.findViewById(R.id.community_add_post_picture_btn).performClick();
		Activity gallery = run.until(() -> on(GalleryFragment.class), 3000);
		GridView grid = (GridView) gallery.findViewById(R.id.gallery_layout_grid_view);
		// Position 0 is the camera tile, so one photo gives a count of 2 and position 1 is the
		// photo.
		run.until(() -> grid.getAdapter().getCount() == 2, 5000);
		// getView builds a fresh row view for position 1 and taps it; the selected count then
		// reads (1).
		grid.getAdapter().getView(1, null, grid).performClick();
		run.until(() -> "(1)".equals(((TextView) gallery.findViewById(R.id.gallery_layout_selected_count)).getText().toString()), 3000);
		gallery.findViewById(R.id.gallery_layout_preview).performClick();
		Activity preview = run.until(() -> on(PhotoPreviewFragment.class), 3000);
		assertTrue(text(preview).contains("1/1"));
		// unticked in the preview and left by its back button: the gallery counts none
		((CheckBox) preview.findViewById(R.id.photo_check_box)).setChecked(false);
		preview.findViewById(R.id.action_bar).findViewById(R.id.top_action_bar_left).performClick();
		run.follow(300);
		// Unticking and going back leaves none counted, and done is disabled with nothing chosen.
		assertEquals("(0)", ((TextView) gallery.findViewById(R.id.gallery_layout_selected_count)).getText().toString());
		assertFalse(gallery.findViewById(R.id.gallery_layout_done).isEnabled());
		grid.getAdapter().getView(1, null, grid).performClick();
		run.until(() -> "(1)".equals(((TextView) gallery.findViewById(R.id.gallery_layout_selected_count)).getText().toString()), 3000);
		gallery.findViewById(R.id.gallery_layout_preview).performClick();
		preview = run.until(() -> on(PhotoPreviewFragment.class), 3000);
		// Confirming returns to the editor, whose picture container then has 2 children; each
		// later photo adds one.
		preview.findViewById(R.id.confirm_photo).performClick();
		ViewGroup pictures = (ViewGroup) edit.findViewById(R.id.community_add_post_picture_container);
		run.until(() -> run.top() == edit && pictures.getChildCount() == 2, 3000);

		// a photo from the camera, onto the device's storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		edit.findViewById(R.id.community_add_post_picture_btn).performClick();
		Activity gallery2 = run.until(() -> on(GalleryFragment.class), 3000);
		GridView grid2 = (GridView) gallery2.findViewById(R.id.gallery_layout_grid_view);
		run.until(() -> grid2.getAdapter().getCount() == 2, 5000);
		grid2.getAdapter().getView(0, null, grid2).findViewById(R.id.gallery_list_item_camera).performClick();
		// The camera tap is read as the gallery's next activity started for result, which must be
		// an image capture.
		Intent camera = shadowOf(gallery2).getNextStartedActivityForResult().intent;
		// It is also taken off the application's list of started activities, so later reads of
		// that list do not see it.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo is copied to the path the intent's EXTRA_OUTPUT names and RESULT_OK is
		// delivered to the gallery as a camera would, after which the editor holds 3 children.
		Files.copy(photo.toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		shadowOf(gallery2).receiveResult(camera, Activity.RESULT_OK, null);
		run.until(() -> run.top() == edit && pictures.getChildCount() == 3, 3000);

		// a tap on a thumbnail shows the photo
		pictures.getChildAt(0).findViewById(R.id.image_community_add_post_picture_thumbnail).performClick();
		Activity big = run.until(() -> on(PhotoDetailsFragment.class), 3000);
		// The full view shows a drawable; a tap on the image closes it back to the editor.
		assertTrue(((ImageView) big.findViewById(R.id.preview_image)).getDrawable() != null);
		big.findViewById(R.id.preview_image).performClick();
		run.until(() -> run.top() == edit, 3000);

		String title = unique("两张图的帖子");
		// The title goes into community_add_post_content, the field the server reports as the
		// title.
		AccountTest.type(edit, R.id.community_add_post_content, title);
		edit.findViewById(R.id.community_add_post_publish_btn).performClick();
		// The publish toast names the chosen block before the editor closes back to the main
		// activity.
		String published = edit.getString(R.string.community_publish_notice_with_block, "理财新手");
		run.until(() -> published.equals(ShadowToast.getTextOfLatestToast()), 10000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		run.until(() -> run.top() == host, 3000);
		// The test requires the first entry of block 2's server list to be this post.
		JsonObject post = (JsonObject) call(r -> ServiceProvider.getTopicList(2, 0, 50, r)).getJsonArray("data").get(0);
		assertEquals(title, post.getString("title"));
		String page = fetch("http://bbs.forum.example/h5/topic/" + post.getNum("topicId"));
		// The body is cut out of the page's content div and must be exactly the text typed into
		// the body field.
		assertEquals("正文", page.replaceAll("(?s).*<div class=\"content\">(.*?)</div>.*", "$1"));
		// the post's page shows both photos, the first one its cover in the lists
		Matcher img = Pattern.compile("<img [^>]*src=\"([^\"]*)\"").matcher(page);
		List<String> shown = new ArrayList<>();
		while (img.find()) {
			assertTrue(fetch(img.group(1)).length() > 1000);
			shown.add(img.group(1));
		}
		assertEquals(2, shown.size());
		assertEquals(shown.get(0), post.getString("topicImageUrl"));
		// The post must also show on screen in its block's list.
		block("理财新手", title);
	}

	@Test
	public void rule_publishingNeedsATitleAndABodyOrAPhoto() throws Exception {
		communityTab();
		run.until(() -> text(host).contains("市场观点") && host.findViewById(R.id.icon).hasOnClickListeners(), 5000);
		host.findViewById(R.id.icon).performClick();
		Activity edit = run.until(() -> on(CommunityEditPostFragment.class), 3000);
		View publish = edit.findViewById(R.id.community_add_post_publish_btn);
		// The content field holds the title: a title alone keeps publish disabled, a body enables
		// it, and retyping the title as two spaces disables it again, so whitespace alone counts
		// as no title.
		AccountTest.type(edit, R.id.community_add_post_content, "只有标题");
		assertFalse(publish.isEnabled());
		AccountTest.type(edit, R.id.community_add_post_titleText, "和正文");
		assertTrue(publish.isEnabled());
		AccountTest.type(edit, R.id.community_add_post_content, "  ");
		assertFalse(publish.isEnabled());
	}

	@Test
	public void rule_theGalleryTakesNoMorePhotosThanTheFreeSlots() throws Exception {
		Media.add(RuntimeEnvironment.getApplication());
		Media.add(RuntimeEnvironment.getApplication());
		communityTab();
		// The gallery is opened directly with 1 as its second argument; the toast below shows only
		// one photo may then be picked.
		GalleryFragment.start(host, 1, true);
		Activity gallery = run.until(() -> on(GalleryFragment.class), 3000);
		GridView grid = (GridView) gallery.findViewById(R.id.gallery_layout_grid_view);
		// One tile per photo in Media.paths plus the camera tile.
		run.until(() -> grid.getAdapter().getCount() == Media.paths.size() + 1, 5000);
		grid.getAdapter().getView(1, null, grid).performClick();
		run.until(() -> "(1)".equals(((TextView) gallery.findViewById(R.id.gallery_layout_selected_count)).getText().toString()), 3000);
		// A second pick is refused with a toast and the count stays (1).
		grid.getAdapter().getView(2, null, grid).performClick();
		run.until(() -> "最多只能选择1张照片".equals(ShadowToast.getTextOfLatestToast()), 3000);
		assertEquals("(1)", ((TextView) gallery.findViewById(R.id.gallery_layout_selected_count)).getText().toString());
	}

	/** The device's media store, holding the photos the test puts on the device. */
	public static class Media extends ContentProvider {
		/**
		 * Photo paths in order; a photo's _id is its index plus one, and insert answers with the
		 * new size, so both agree: the third path, index 2, has id 3.
		 */
		static final List<String> paths = new ArrayList<>();

		static File add(Context context) throws Exception {
			// Registers the provider under the authority media on every call; each file is named
			// by the count before adding, so the first is photo0.jpg, a 400 by 300 JPEG of one
			// colour at quality 90.
			Robolectric.setupContentProvider(Media.class, "media");
			File file = new File(context.getExternalFilesDir(null), "photo" + paths.size() + ".jpg");
			Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb(63, 127, 191));
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			paths.add(file.getPath());
			return file;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A thumbnails URI gets an empty cursor. Otherwise each photo is a row when there are
			// no selection args, or when the args name its path or the bucket id photos. Columns
			// are filled by name from a fixed map: a projected column not in the map gets null,
			// and count(*) gives the number of all photos.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < paths.size() && !uri.getPath().contains("thumbnails"); i++) {
				if (args == null || Arrays.asList(args).contains(paths.get(i)) || Arrays.asList(args).contains("photos")) {
					Map<String, Object> row = Map.of("_id", i + 1, "_data", paths.get(i), "datetaken", 0L, "bucket_id", "photos",
							"bucket_display_name", "相册", "count(*)", paths.size());
					cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the path from _data; the returned URI ends with the new count.
			paths.add(values.getAsString("_data"));
			return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Delete and update change nothing and report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The list of the "my community" page (0 posts, 1 replies, 2 favourites). */
	static ListView page(Activity blog, int itemType) {
		// The MyCommunityItemFragment with that itemType and a view; null before its page is made,
		// which text(View) turns into an empty string so waits keep polling.
		for (Fragment f : ((FragmentActivity) blog).getSupportFragmentManager().getFragments()) {
			if (f instanceof MyCommunityItemFragment && f.getArguments().getInt("itemType") == itemType && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.fragment_post_list_listview);
			}
		}
		return null;
	}

	// helpers

	/** The seed user signs in on screen and goes to the community tab. */
	void communityTab() throws Exception {
		// Signs the seed user in on screen with "12369", then opens the tab; its content loads
		// later, so callers wait on its text.
		host = run.signInOnScreen("13800138000", "12369");
		host.findViewById(R.id.main_tab_host_community).performClick();
	}

	/** The block's posts, opened from the community tab, once they show the post. */
	Activity block(String name, String post) throws Exception {
		// The block name is waited for and tapped by exact text; the list is then waited on until
		// it shows the post.
		run.until(() -> text(host).contains(name), 5000);
		label(host, name).performClick();
		Activity list = run.until(() -> on(CommunityPostListFragment.class), 3000);
		return run.until(() -> text(list).contains(post), 5000);
	}

	/** The post whose details are on screen. */
	int details() throws Exception {
		run.until(() -> on(CommunityPostDetailsFragment.class), 3000);
		// The postId argument the details screen was opened with.
		return fragment().getArguments().getInt("postId");
	}

	Fragment fragment() {
		return ((FragmentActivity) run.top()).getSupportFragmentManager().findFragmentById(R.id.mainContent);
	}

	boolean on(Class<?> cls) {
		Activity top = run.top();
		// False when the top activity is not a FragmentActivity or holds no mainContent fragment,
		// so it can be polled.
		return top instanceof FragmentActivity && cls.isInstance(fragment());
	}

	void back() throws Exception {
		Activity top = run.top();
		top.onBackPressed();
		// Fails by timeout if back does not leave the top activity.
		run.until(() -> run.top() != top, 3000);
	}

	void web(WebView web, String url) {
		// Calls the WebView client's shouldOverrideUrlLoading directly, as a tap on the link
		// would, so the app handles the link without a page being loaded.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	static String text(Activity a) {
		return AppRun.listedText(a.getWindow().getDecorView());
	}

	static String text(View v) {
		// A null view reads as empty text, so waits on a view not yet made simply go on polling.
		return v == null ? "" : AppRun.listedText(v);
	}

	/** The view showing exactly this text. */
	static View label(Activity a, String label) {
		View v = find(a.getWindow().getDecorView(), label);
		if (v == null) {
			throw new AssertionError("no " + label);
		}
		return v;
	}

	static View find(View v, String label) {
		// Depth-first search for a TextView whose text equals the label exactly; the first match
		// in child order wins, and null means none.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The list row showing the text, laid out on screen. */
	static View row(ListView list, String label) {
		// Row views are built fresh by the adapter to look for the text. The found position is
		// then selected, and the list is measured and laid out at its own size so that row is on
		// screen. It is returned as the child at its offset from the first visible position.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (find(list.getAdapter().getView(i, null, list), label) != null) {
				list.setSelection(i);
				list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
				list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** Taps the list row showing the text. */
	static void click(ListView list, String label) {
		View row = row(list, label);
		int position = list.getPositionForView(row);
		// A row with its own click listener is clicked directly; otherwise the list's item click
		// is run with the row's position and the adapter's id for it.
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		}
	}

	static String fetch(String url) {
		// Reads the whole response as UTF-8; an I/O error fails the test.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	static String link(String page, String regex) {
		Matcher m = Pattern.compile(regex).matcher(page);
		assertTrue("no link " + regex, m.find());
		// The first match, with &amp; turned back into &, since links are read out of HTML.
		return m.group().replace("&amp;", "&");
	}

	/** The post's replies as its page on the community server shows them. */
	static String replies(int postId) {
		String page = fetch("http://bbs.forum.example/h5/topic/" + postId);
		// From the first reply div to the end; with no such div indexOf gives -1, so the whole
		// page is returned.
		return page.substring(Math.max(0, page.indexOf("<div class=\"reply\">")));
	}

	static boolean toasted(int text) {
		return RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast());
	}

	static int comments(View row) {
		// Parses the row's comment count; text that is not a number throws.
		return Integer.parseInt(((TextView) row.findViewById(R.id.id_community_list_item_post_container_comment_number)).getText().toString());
	}

	/** A title no other post has. */
	static String unique(String title) {
		// Appends nanoTime modulo 100000, a number from 0 to 99999, so a title such as 自己的帖子 might
		// become 自己的帖子4217.
		return title + System.nanoTime() % 100000;
	}

	/** A new post of the signed-in user; its id. */
	static int newPost(int blockId, String title, String content) throws Exception {
		// Posts through the service with the two null arguments and returns the topicId of the
		// reply.
		return (int) call(r -> ServiceProvider.addTopic(r, title, blockId, content, null, null)).getNum("topicId");
	}

	static String topics(int blockId) throws Exception {
		// The block's topic list as the server returns it, as JSON text for contains checks.
		return call(r -> ServiceProvider.getTopicList(blockId, 0, 50, r)).toJsonString();
	}

	static boolean favorite(int postId) {
		// Wraps the checked exception of call in an AssertionError so this can be used inside
		// assertions.
		try {
			return call(r -> CommunityServiceProvider.isFavorite((long) postId, r)).getBool("checkFavorite");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static JsonObject call(Consumer<INetResponse> request) throws Exception {
		// The callback stores the reply in a one-element array, since a lambda cannot assign a
		// local; waitFor polls up to 10000 for it, and the reply is cast to JsonObject.
		final JsonValue[] reply = { null };
		request.accept((INetRequest r, JsonValue value) -> reply[0] = value);
		AppRun.waitFor(() -> reply[0] != null, 10000);
		return (JsonObject) reply[0];
	}
}
