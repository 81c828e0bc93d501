/*
 * Unit tests of the Instagram model builders fed through SwiftyJSON. A value of the wrong JSON
 * type counts as absent rather than being converted. A required field that is missing or mistyped
 * makes a builder return null, while a missing optional field only becomes null. Each test first
 * builds a full object and compares it with an expected value, then tries variants that must be
 * rejected.
 */
package com.obtetix.getinstagramfollowers.app

import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramCursor
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramMediaURL
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStory
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStoryItem
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramUser
import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SwiftyJSON's rules (missing keys, wrong types, both accessor forms, rawString) through the Model builders. */
@RunWith(RobolectricTestRunner::class)
class ModelJsonTest {

    /**
     * Parsing never fails here: text that is not JSON reaches the builder, which then returns
     * null.
     */
    private fun j(text: String) = SwiftyJSON(text)

    /**
     * A complete owner shared by the post tests; it builds InstagramUser("9", "ann", "p").
     */
    private val owner = """{"id":"9","username":"ann","profile_pic_url":"p"}"""

    @Test
    fun userBuild() {
        assertEquals(InstagramUser("9", "ann", "p", true),
            InstagramUser.build(j("""{"id":"9","username":"ann","profile_pic_url":"p","is_private":true}""")))
        // a numeric id is no string: the pk is used; a string is_private counts as public
        assertEquals(InstagramUser("12345", "ann", "p", false),
            InstagramUser.build(j("""{"id":9,"pk":12345,"username":"ann","profile_pic_url":"p","is_private":"true"}""")))
        // without id and with a pk that is no whole Int, the placeholder id
        assertEquals("1", InstagramUser.build(j("""{"pk":"7","username":"ann","profile_pic_url":"p"}"""))!!.userid)
        // A missing username, a null picture URL or a numeric picture URL each yield null, as does
        // text that is not JSON.
        assertNull(InstagramUser.build(j("""{"id":"9","profile_pic_url":"p"}""")))
        assertNull(InstagramUser.build(j("""{"id":"9","username":"ann","profile_pic_url":null}""")))
        assertNull(InstagramUser.build(j("""{"id":"9","username":"ann","profile_pic_url":5}""")))
        assertNull(InstagramUser.build(j("not json")))
    }

    @Test
    fun cursorBuildAndBuildFromLikes() {
        // The end cursor is kept only when has_next_page is present; without end_cursor the cursor
        // is null while paging stays on.
        assertEquals(InstagramCursor(true, "abc"),
            InstagramCursor.build(j("""{"page_info":{"has_next_page":true,"end_cursor":"abc"}}""")))
        assertEquals(InstagramCursor(true, null), InstagramCursor.build(j("""{"page_info":{"has_next_page":true}}""")))
        // without the page flag the cursor is dropped too
        assertEquals(InstagramCursor(false, null), InstagramCursor.build(j("""{"page_info":{"end_cursor":"abc"}}""")))

        // rawString keeps a number beyond Int as written, and a string as its text
        assertEquals(InstagramCursor(true, "123456789012345"),
            InstagramCursor.buildFromLikes(j("""{"more_available":true,"next_max_id":123456789012345}""")))
        // A real false for more_available still keeps the string next_max_id as text.
        assertEquals(InstagramCursor(false, "x_1"),
            InstagramCursor.buildFromLikes(j("""{"more_available":false,"next_max_id":"x_1"}""")))
        assertEquals(InstagramCursor(true, null), InstagramCursor.buildFromLikes(j("""{"more_available":true}""")))
        // more_available given as a string reads as false and also drops next_max_id, unlike the
        // real false above, so the id survives only with a JSON boolean flag.
        assertEquals(InstagramCursor(false, null),
            InstagramCursor.buildFromLikes(j("""{"more_available":"true","next_max_id":"x_1"}""")))
    }

    @Test
    fun postBuildFromTimeline() {
        val cursor = InstagramCursor(true, "c")
        val post = InstagramPost.buildFromTimeline(j("""{"id":"1","display_url":"d","is_video":true,"video_url":"v",
            "owner":$owner,
            "edge_media_to_caption":{"edges":[{"node":{"text":"hi"}},{"node":{"text":"no"}}]},
            "display_resources":[{"src":"small"},{"src":"big"}],
            "edge_sidecar_to_children":{"edges":[
              {"node":{"is_video":true,"video_url":"cv","display_resources":[{"src":"c0"},{"src":"c1","config_width":640,"config_height":480}]}},
              {"node":{"video_url":"x"}},
              {"node":{"video_url":"x","display_resources":[{"src":"c2","config_width":"640"}]}}]}}"""), cursor)!!
        // Worked through: the caption is the first caption edge, "hi", and the thumbnail is the
        // last display resource, "big". The first child keeps its last resource c1 at 640x480 with
        // video cv. The second child has no display_resources and is skipped. The third child's
        // string width leaves both sizes null, and without is_video its video_url "x" is dropped.
        // The cursor passes through and the shortcode is null.
        assertEquals(InstagramPost("1", InstagramUser("9", "ann", "p"), true, true, "hi", "big", "d", "v",
            arrayListOf(InstagramMediaURL("c1", 640, 480, true, "cv"), InstagramMediaURL("c2", null, null, false, null)),
            cursor, null), post)

        // an image: no video URL; thumbnail falls back to display_url when the last resource has no src, or there is none
        val image = """"id":"1","display_url":"d","is_video":false,"video_url":"v","owner":$owner"""
        // Only the last resource counts, so the earlier "a" is ignored and the thumbnail becomes
        // "d". is_video false drops the given video_url, and no caption edges give a null caption.
        val plain = InstagramPost.buildFromTimeline(j("""{$image,"display_resources":[{"src":"a"},{}]}"""), null)!!
        assertEquals(listOf("d", "d", null, null, false), listOf(plain.post_thumbnail_url, plain.post_display_url,
            plain.post_video_url, plain.post_caption, plain.isCarousel))
        assertEquals("d", InstagramPost.buildFromTimeline(j("""{$image,"display_resources":[]}"""), null)!!.post_thumbnail_url)
        // a sidecar whose children all lack resources is no carousel
        val sidecar = """"edge_sidecar_to_children":{"edges":[{"node":{"display_resources":[]}}]}"""
        assertFalse(InstagramPost.buildFromTimeline(j("""{$image,$sidecar}"""), null)!!.isCarousel)

        // Each variant must be rejected: a numeric id, no display_url, a string is_video, an owner
        // without id, and an owner without username.
        for (bad in listOf(
            """"id":1,"display_url":"d","is_video":true,"owner":$owner""",
            """"id":"1","is_video":true,"owner":$owner""",
            """"id":"1","display_url":"d","is_video":"true","owner":$owner""",
            """"id":"1","display_url":"d","is_video":true,"owner":{"username":"ann","profile_pic_url":"p"}""",
            """"id":"1","display_url":"d","is_video":true,"owner":{"id":"9","profile_pic_url":"p"}""")) {
            // The JSON fragment is the assertion message, so a failure names the variant.
            assertNull(bad, InstagramPost.buildFromTimeline(j("{$bad}"), null))
        }
    }

    @Test
    fun postBuildFromUserPosts() {
        val user = InstagramUser("9", "ann", "p")
        // Here the thumbnail comes from thumbnail_src, the shortcode is kept and the children list
        // stays empty.
        val post = InstagramPost.buildFromUserPosts(j("""{"id":"1","thumbnail_src":"t","display_url":"d","is_video":true,
            "video_url":"v","shortcode":"sc","__typename":"GraphSidecar",
            "edge_media_to_caption":{"edges":[{"node":{"text":"hi"}}]}}"""), user, null)!!
        // the typename alone marks a carousel; the owner is the one handed in
        assertEquals(InstagramPost("1", user, true, true, "hi", "t", "d", "v", arrayListOf(), null, "sc"), post)
        val image = InstagramPost.buildFromUserPosts(j("""{"id":"1","thumbnail_src":"t","display_url":"d","is_video":false,
            "video_url":"v","__typename":"GraphImage","edge_media_to_caption":{"edges":[]}}"""), user, null)!!
        // A GraphImage with is_video false drops video_url, and a missing shortcode gives null. An
        // empty caption edge list gives a null caption.
        assertEquals(listOf(null, null, null, false), listOf(image.post_video_url, image.shortcode, image.post_caption, image.isCarousel))

        // Without thumbnail_src, or with a numeric is_video, no post is built.
        assertNull(InstagramPost.buildFromUserPosts(j("""{"id":"1","display_url":"d","is_video":true}"""), user, null))
        assertNull(InstagramPost.buildFromUserPosts(j("""{"id":"1","thumbnail_src":"t","display_url":"d","is_video":1}"""), user, null))
    }

    @Test
    fun postBuildFromUserLikedPosts() {
        val user = """"user":{"pk":5,"username":"ann","profile_pic_url":"p"}"""
        val video = InstagramPost.buildFromUserLikedPosts(j("""{"id":"1_5","media_type":2,$user,"caption":{"text":"hi"},
            "image_versions2":{"candidates":[{"url":"cover"},{"url":"small"}]},
            "video_versions":[{"url":"v0"},{"url":"v1"}]}"""), null)!!
        // media_type 2 marks a video. The user's numeric pk 5 becomes the string id "5". Both
        // thumbnail and display take the first image candidate, "cover", and the video URL is the
        // first version, "v0".
        assertEquals(InstagramPost("1_5", InstagramUser("5", "ann", "p"), true, false, "hi", "cover", "cover", "v0",
            arrayListOf(), null, null), video)
        // An empty video_versions list leaves the video URL null without rejecting the post.
        assertNull(InstagramPost.buildFromUserLikedPosts(j("""{"id":"1_5","media_type":2,$user,"video_versions":[]}"""), null)!!.post_video_url)

        // carousel: children without media_type are skipped; the cover becomes the first kept child's URL
        val cand = """"image_versions2":{"candidates":[{"url":"i","width":10,"height":20}]}"""
        val carousel = InstagramPost.buildFromUserLikedPosts(j("""{"id":"1","media_type":8,$user,
            "image_versions2":{"candidates":[{"url":"cover"}]},"carousel_media_count":4,"carousel_media":[
              {$cand},
              {"media_type":2,$cand,"video_versions":[{"url":"cv","width":30,"height":40}]},
              {"media_type":2,$cand},
              {"media_type":1,$cand}]}"""), null)!!
        // The first child has no media_type and is skipped. The second takes "i" from its
        // candidate, and its 30x40 size and cv URL from its video version. The third is a video
        // with no versions, so it keeps the candidate's 10x20 and no video URL. The fourth,
        // media_type 1, is an image at 10x20.
        assertEquals(arrayListOf(InstagramMediaURL("i", 30, 40, true, "cv"), InstagramMediaURL("i", 10, 20, true, null),
            InstagramMediaURL("i", 10, 20, false, null)), carousel.post_children)
        // With media_type 8 the post itself is not a video and has neither its own video URL nor a
        // caption.
        assertEquals(listOf("i", "i", null, null, false, true), listOf(carousel.post_thumbnail_url, carousel.post_display_url,
            carousel.post_video_url, carousel.post_caption, carousel.isVideo, carousel.isCarousel))
        // the count alone makes a carousel; with no kept child the cover stays
        val empty = InstagramPost.buildFromUserLikedPosts(j("""{"id":"1","media_type":8,$user,
            "image_versions2":{"candidates":[{"url":"cover"}]},"carousel_media_count":1,"carousel_media":[{}]}"""), null)!!
        // carousel_media_count 1 sets isCarousel even though the single empty child is skipped,
        // leaving zero children and the thumbnail "cover".
        assertEquals(listOf(true, "cover", 0), listOf(empty.isCarousel, empty.post_thumbnail_url, empty.post_children.size))

        // A missing id, a string media_type or a user without profile_pic_url each yield null.
        assertNull(InstagramPost.buildFromUserLikedPosts(j("""{"media_type":1,$user}"""), null))
        assertNull(InstagramPost.buildFromUserLikedPosts(j("""{"id":"1","media_type":"1",$user}"""), null))
        assertNull(InstagramPost.buildFromUserLikedPosts(j("""{"id":"1","media_type":1,"user":{"pk":5,"username":"ann"}}"""), null))
    }

    @Test
    fun storyBuild() {
        val node = """"id":"s1","user":{"id":"9","username":"ann","profile_pic_url":"p"}"""
        // The item list stays empty even when the node carries items.
        assertEquals(InstagramStory(InstagramUser("9", "ann", "p"), "s1", ArrayList()),
            InstagramStory.build(j("""{"node":{$node,"items":[{"id":"i"}]}}""")))
        // The fields must sit under node; at the top level they give null.
        assertNull(InstagramStory.build(j("""{$node}""")))
        // A numeric user id, a missing username or a missing picture URL rejects the story.
        assertNull(InstagramStory.build(j("""{"node":{"id":"s1","user":{"id":9,"username":"ann","profile_pic_url":"p"}}}""")))
        assertNull(InstagramStory.build(j("""{"node":{"id":"s1","user":{"id":"9","profile_pic_url":"p"}}}""")))
        assertNull(InstagramStory.build(j("""{"node":{"id":"s1","user":{"id":"9","username":"ann"}}}""")))
    }

    @Test
    fun storyItemBuild() {
        val item = InstagramStoryItem.build(j("""{"id":"7","is_video":true,"taken_at_timestamp":1600000000,
            "caption":{"text":"hi"},"display_resources":[{"src":"a"},{"width":1}],"video_resources":[{"src":"v"}]}"""))!!
        // The caption comes from caption.text. The thumbnail is the first display resource, "a",
        // whereas timeline posts take the last one. The second resource has no src but still
        // yields an entry with a null URL, and its width 1 is not taken as a size. Every entry
        // carries the item's is_video, and the timestamp is kept as given.
        assertEquals(InstagramStoryItem("7", "hi", true, "a",
            arrayListOf(InstagramMediaURL("a", null, null, true, null), InstagramMediaURL(null, null, null, true, null)),
            arrayListOf(InstagramMediaURL("v", null, null, true, null)), 1600000000), item)
        val image = InstagramStoryItem.build(j("""{"id":"7","is_video":false,"taken_at_timestamp":1,"display_resources":[{"src":"a"}]}"""))!!
        // Without a caption the caption is null, and without video_resources the video list is
        // empty rather than null.
        assertEquals(listOf(null, 0, false), listOf(image.story_item_caption, image.story_all_media_videos!!.size, image.story_is_video))

        val res = """"display_resources":[{"src":"a"}]"""
        // A missing id, a string is_video, a string or fractional timestamp, or display_resources
        // given as an object instead of an array each give null.
        assertNull(InstagramStoryItem.build(j("""{"is_video":false,"taken_at_timestamp":1,$res}""")))
        assertNull(InstagramStoryItem.build(j("""{"id":"7","is_video":"false","taken_at_timestamp":1,$res}""")))
        assertNull(InstagramStoryItem.build(j("""{"id":"7","is_video":false,"taken_at_timestamp":"1",$res}""")))
        assertNull(InstagramStoryItem.build(j("""{"id":"7","is_video":false,"taken_at_timestamp":1.5,$res}""")))
        assertNull(InstagramStoryItem.build(j("""{"id":"7","is_video":false,"taken_at_timestamp":1,"display_resources":{"src":"a"}}""")))
    }
}
