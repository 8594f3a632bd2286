package com.galdafen.droid.minovan.activity

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import helpers.StickerUtils
import app.landing2.StickerViewHolder
import app.util3.lastClickTime
import app.util3.joinStickerList
import app.util3.parseStickerList
import app.dispatch3.PreferenceStore
import app.editor.state.EraserState
import bellalio.PackDatabase
import com.galdafen.droid.minovan.model.model_landingpage.AddPack
import app.image.pipeline.PipelineFactory
import app.mediapicker.PickerFragment
import builder.LocalMediaFileRequestBuilder
import com.android.providers.media.MediaProvider
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.media.params.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.time.Duration

/** Robolectric's MediaStore hands out a blank bitmap for any uri; this one decodes the uri, as a device does. */
@Implements(MediaStore.Images.Media::class)
class DecodingMedia {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}

/** The photo sticker flow: picker, crop, the erase tools, edit and save into a pack. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class PhotoStickerFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Granted before any activity is built, so the picker starts with media read access
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Puts the platform media provider behind the MediaStore authority, so the insert in
        // photoInGallery and the picker's queries reach a real provider.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // The photo file is written under the external storage directory; this makes that
        // directory a mounted primary volume for the media provider.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build(),
        )
        // App statics outlive a test: no earlier click holds the app-wide debounce.
        lastClickTime = 0L
    }

    /**
     * Each round moves the main looper's clock on 1 s, then sleeps 100 ms of real time so
     * background work can post its result; the last idle runs what was posted. The looper clock
     * moves 4 s in all, well past the tools' 1 s click debounce.
     */
    private fun idle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A 200x100 photo in the camera album: white, a red square left of a blue one. */
    private fun photoInGallery(): MediaFile {
        // Red covers x 20–100 and blue x 100–180, both on y 20–80, so the two colours meet at the
        // photo's vertical middle line.
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        paint.color = Color.RED
        canvas.drawRect(20f, 20f, 100f, 80f, paint)
        paint.color = Color.BLUE
        canvas.drawRect(100f, 20f, 180f, 80f, paint)
        // The DCIM/Camera path puts the photo in the camera album, the one album the picker test
        // expects.
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.TITLE, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_MODIFIED, 100L)
            put(MediaStore.MediaColumns.WIDTH, 200)
            put(MediaStore.MediaColumns.HEIGHT, 100)
        })
        // Read back through the app's own pipeline, so the returned uri is the one the picker
        // hands on; single() fails if the store holds more than one image.
        val result = runBlocking { PipelineFactory(app).build().decoder.collect(LocalMediaFileRequestBuilder(MediaType.IMAGE).build()) }
        return (result as MediaResult.Success).mediaList.single() as MediaFile
    }

    private fun picker(): Pair<PickerActivity, PickerFragment> {
        val intent = Intent(app, PickerActivity::class.java).putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_IMAGE")
        val activity = Robolectric.buildActivity(PickerActivity::class.java, intent).setup().get()
        idle()
        // The picker must host exactly one PickerFragment, or single() throws.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<PickerFragment>().single()
    }

    /**
     * Loose thresholds, so pixels shifted by scaling or anti-aliasing still count as red or blue.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.blue(pixel) < 60
    private fun isBlue(pixel: Int) = Color.blue(pixel) > 200 && Color.red(pixel) < 60

    /** The picker hands the picked photo to the crop screen, which writes a mirrored square and opens the erase screen. */
    @Test
    fun aPickedPhotoIsCroppedAndReachesTheEraseScreen() {
        val photo = photoInGallery()
        val (picker, _) = picker()
        // The album list and the photo grid show; the photo's cell is tapped.
        assertEquals(1, picker.findViewById<RecyclerView>(R.id.localPickerAlbums).childCount)
        // The gallery holds one photo, so the first cell found is that photo's.
        picker.findViewById<View>(R.id.singleImageItemView).performClick()
        val cropIntent = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(photo.uri, cropIntent.getParcelableExtra<Uri>(BclCropActivity.EXTRA_INPUT_URI))
        assertTrue(picker.isFinishing)

        val crop = Robolectric.buildActivity(BclCropActivity::class.java, cropIntent).setup().get()
        idle()
        // Child 1 is taken to be the 1:1 ratio; the square check below depends on that order.
        crop.findViewById<ViewGroup>(R.id.crop_aspect_ratios).getChildAt(1).performClick()
        crop.findViewById<android.view.View>(R.id.crop_flip).performClick()
        crop.findViewById<android.view.View>(R.id.crop_done).performClick()
        idle()
        val next = shadowOf(crop).nextStartedActivity
        assertEquals(ErasePageActivity::class.java.name, next.component!!.className)
        val cropped = BitmapFactory.decodeFile(next.getParcelableExtra<Uri>("resId")!!.path)
        // The 1:1 frame over the middle of the photo, mirrored: blue now left of red.
        assertEquals(cropped.width, cropped.height)
        // Worked numbers: a 1:1 frame centred on the 200x100 photo spans x 50–150, red on 50–100
        // and blue on 100–150. After the mirror, the left quarter shows original x 125, which is
        // blue, and the right quarter shows x 75, which is red.
        assertTrue(isBlue(cropped.getPixel(cropped.width / 4, cropped.height / 2)))
        assertTrue(isRed(cropped.getPixel(cropped.width * 3 / 4, cropped.height / 2)))
    }

    /** Back in a photo's preview (a long press) closes the preview; the picker stays. */
    @Test
    fun backClosesThePreviewAndThePickerStays() {
        photoInGallery()
        val (picker, fragment) = picker()
        picker.findViewById<View>(R.id.singleImageItemView).performLongClick()
        idle()
        // The long press opens the preview; the back press must go to the preview before the
        // picker.
        val preview = fragment.getPreviewFragment()
        assertTrue(preview.isPreviewVisible())
        picker.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(!preview.isPreviewVisible() && !picker.isFinishing)
    }

    /** The picker's back button closes it without opening anything. */
    @Test
    fun cancellingThePickerReturnsNothing() {
        val (picker, _) = picker()
        // The header icon acts as the picker's back button.
        picker.findViewById<android.view.View>(R.id.pickerHeaderIcon).performClick()
        idle()
        assertTrue(picker.isFinishing)
        assertNull(shadowOf(picker).nextStartedActivity)
    }

    /** A 300x300 photo file: white, a red square in the middle. */
    private fun squarePhoto(): Uri {
        // The red square is the middle third of 300x300, so the centre is red and the corners are
        // white.
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        Canvas(bitmap).drawRect(100f, 100f, 200f, 200f, Paint().apply { color = Color.RED })
        val file = File(app.cacheDir, "square.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** The erase screen on the photo; a tap on a tool's button opens that tool's screen. */
    private fun <T : AppCompatActivity> tool(button: Int, type: Class<T>, photo: Uri = squarePhoto()): T {
        val erase = Robolectric.buildActivity(ErasePageActivity::class.java,
            Intent(app, ErasePageActivity::class.java).putExtra("resId", photo)).setup().get()
        // The buttons ignore taps in the first second after the clock's start (their debounce).
        idle()
        erase.findViewById<View>(button).performClick()
        // nextStartedActivity pops the intent, so a later call sees only later starts.
        val next = shadowOf(erase).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        val activity = Robolectric.buildActivity(type, next).setup().get()
        idle()
        return activity
    }

    /** The cut that a tool handed to the edit screen. */
    private fun cutSentToEdit(tool: AppCompatActivity): Bitmap {
        val next = shadowOf(tool).nextStartedActivity
        assertEquals(EditActivity::class.java.name, next.component!!.className)
        return BitmapFactory.decodeFile(next.getParcelableExtra<Uri>("resId")!!.path)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** A stroke through the middle of the eraser; the cut's middle pixel after it. */
    private fun stroke(view: View): Int {
        // Worked numbers: ten moves of width/20 each, starting at width/4, reach width/4 + 10/20
        // of the width = 3/4 of the width. The stroke runs unbroken through the middle.
        touch(view, MotionEvent.ACTION_DOWN, view.width / 4f, view.height / 2f)
        for (i in 1..10) touch(view, MotionEvent.ACTION_MOVE, view.width / 4f + i * view.width / 20f, view.height / 2f)
        touch(view, MotionEvent.ACTION_UP, view.width * 3 / 4f, view.height / 2f)
        // The cut is read from EraserState's active bitmap, at the middle pixel the stroke
        // crossed.
        val cut = EraserState.getActiveBitmap()
        return cut.getPixel(cut.width / 2, cut.height / 2)
    }

    /**
     * With DecodingMedia, MediaStore's getBitmap returns the square photo's real pixels rather
     * than a blank bitmap.
     */
    @Test
    @Config(shadows = [DecodingMedia::class])
    fun magicCutsTheBackgroundAwayAndItsStrokesEraseAndRestore() {
        val magic = tool(R.id.magic_button_layout, MagicActivity::class.java)
        // The order matters: the erase stroke clears the middle, then the restore stroke must
        // bring back its red.
        assertEquals(0, Color.alpha(stroke(magic.brushEraserView)))
        magic.findViewById<View>(R.id.restore_mode).performClick()
        assertTrue(isRed(stroke(magic.brushEraserView)))
        magic.findViewById<View>(R.id.save_btn).performClick()
        val cut = cutSentToEdit(magic)
        // The white corner at (5, 5) is cut away as background.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)))
        assertTrue(isRed(cut.getPixel(cut.width / 2, cut.height / 2)))
    }

    @Test
    fun lassoCutsAlongTheTracedOutlineAfterAResetFromItsDialog() {
        val lasso = tool(R.id.lasso_button_layout, LassoActivity::class.java)
        val canvas = lasso.lassoCanvas
        // The trace is a diamond of half-width r = width/4 around the centre: top, right, bottom,
        // then left, where the finger lifts.
        val (cx, cy, r) = Triple(canvas.width / 2f, canvas.height / 2f, canvas.width / 4f)
        fun trace() {
            touch(canvas, MotionEvent.ACTION_DOWN, cx, cy - r)
            touch(canvas, MotionEvent.ACTION_MOVE, cx + r, cy)
            touch(canvas, MotionEvent.ACTION_MOVE, cx, cy + r)
            touch(canvas, MotionEvent.ACTION_MOVE, cx - r, cy)
            touch(canvas, MotionEvent.ACTION_UP, cx - r, cy)
            idle()
            // The screen draws a frame after the trace, which builds the outline's path.
            canvas.draw(Canvas(Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)))
        }
        trace()
        assertTrue(canvas.closed)
        lasso.findViewById<View>(R.id.lasso_reset).performClick()
        // The reset takes effect only once its dialog's positive button is tapped.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialog_positive).performClick()
        assertTrue(!canvas.closed && canvas.getSizeOfTaggedPoints() == 0)

        // The second trace shows the reset leaves the canvas ready for a new outline.
        trace()
        lasso.findViewById<View>(R.id.lasso_done).performClick()
        val cut = cutSentToEdit(lasso)
        // The diamond's bounding box: its corners lie outside the outline, its middle is the red square.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)))
        assertTrue(isRed(cut.getPixel(cut.width / 2, cut.height / 2)))
    }

    @Test
    fun shapeCutsThePictureToTheShape() {
        // A 4:3 photo, blue with a red disc in its middle.
        val bitmap = Bitmap.createBitmap(300, 225, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        // The disc's diameter is 160 of the photo's 225 rows.
        Canvas(bitmap).drawCircle(150f, 112.5f, 80f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED })
        val file = File(app.cacheDir, "wide.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shape = tool(R.id.shape_button_layout, ShapeActivity::class.java, Uri.fromFile(file))
        shape.findViewById<View>(R.id.shape_done).performClick()
        val cut = cutSentToEdit(shape)
        // The first shape is a circle: its opaque box is square, as tall as the photo shown and no taller.
        val opaque = RectF(cut.width.toFloat(), cut.height.toFloat(), 0f, 0f)
        val red = RectF(opaque)
        for (x in 0 until cut.width) for (y in 0 until cut.height) {
            val box = if (isRed(cut.getPixel(x, y))) red else if (Color.alpha(cut.getPixel(x, y)) > 0) opaque else continue
            box.union(x.toFloat(), y.toFloat())
        }
        opaque.union(red)
        assertEquals(opaque.width(), opaque.height(), 2f)
        // Worked numbers: the 4:3 photo fitted to the cut's width is 225/300 = 0.75 of that width
        // tall.
        assertEquals(cut.width * 225f / 300f, opaque.height(), 3f)
        // The disc stays round.
        assertEquals(red.width(), red.height(), 2f)
        // Worked numbers: 160/225 of the shown photo's height, for example 160 px on a 225 px tall
        // cut.
        assertEquals(opaque.height() * 160f / 225f, red.height(), 3f)
    }

    @Test
    fun brushErasesWhereItIsDrawn() {
        val brush = tool(R.id.brush_button_layout, BrushActivity::class.java)
        val view = brush.findViewById<View>(R.id.brush_view)
        // This is the same middle stroke as stroke(), on the brush view.
        touch(view, MotionEvent.ACTION_DOWN, view.width / 4f, view.height / 2f)
        for (i in 1..10) touch(view, MotionEvent.ACTION_MOVE, view.width / 4f + i * view.width / 20f, view.height / 2f)
        touch(view, MotionEvent.ACTION_UP, view.width * 3 / 4f, view.height / 2f)
        brush.findViewById<View>(R.id.next_btn).performClick()
        val cut = cutSentToEdit(brush)
        assertEquals(0, Color.alpha(cut.getPixel(cut.width / 2, cut.height / 2)))
        // y = 5 is off the stroke, so the top edge must stay opaque.
        assertEquals(255, Color.alpha(cut.getPixel(cut.width / 2, 5)))
    }

    /**
     * The square photo confirmed on the edit screen, opened from landing: it goes to SaveActivity. The sticker holds
     * what the canvas draws (the cut in its white border), centred and as large as it fits in the 512 square, at any
     * density.
     */
    private fun confirmedSticker(): Intent {
        val edit = Robolectric.buildActivity(EditActivity::class.java, EditActivity.createIntent(app, squarePhoto(), false)).setup().get()
        idle()
        edit.findViewById<View>(R.id.confirm_toggle).performClick()
        val toSave = shadowOf(edit).nextStartedActivity
        assertEquals(SaveActivity::class.java.name, toSave.component!!.className)
        val sticker = BitmapFactory.decodeFile(toSave.getParcelableExtra<Uri>("resId")!!.path)
        // The box starts inverted and grows by whole pixels (+1 on the right and bottom), so a
        // width of 512 means the sticker spans edge to edge.
        val opaque = RectF(512f, 512f, 0f, 0f)
        for (x in 0 until 512) for (y in 0 until 512) if (Color.alpha(sticker.getPixel(x, y)) > 0) {
            opaque.set(minOf(opaque.left, x.toFloat()), minOf(opaque.top, y.toFloat()), maxOf(opaque.right, x + 1f), maxOf(opaque.bottom, y + 1f))
        }
        assertEquals(512f, maxOf(opaque.width(), opaque.height()), 1f)
        assertEquals(opaque.left, 512 - opaque.right, 2f)
        assertEquals(opaque.top, 512 - opaque.bottom, 2f)
        // Two pixels in from the top edge, at the centre x, lies the white border around the cut.
        assertEquals(Color.WHITE, sticker.getPixel(opaque.centerX().toInt(), opaque.top.toInt() + 2))
        assertTrue(isRed(sticker.getPixel(256, 256)))
        return toSave
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun atAPhonesDensityTheStickerHoldsTheCutAsLargeAsItFits() {
        // Set before the edit screen is built, so confirming goes to SaveActivity.
        PreferenceStore.setOpenedFromLanding(app, true)
        confirmedSticker()
    }

    /** The landing screen's Gallery path: the sticker confirmed on the edit screen goes into the pack picked on the save screen. */
    @Test
    fun theConfirmedStickerGoesIntoThePackChosenOnTheSaveScreen() {
        val packs = PackDatabase(app, 0)
        // Pack 7, "Cats", starts with an empty sticker list; its files go to the folder Cats_7,
        // made from the name and the id.
        packs.insertPack(AddPack(7L, "Cats", "Me", 0, joinStickerList(ArrayList<String>()), null, 1, 1, 0, false, false, "0", "0"))
        // The landing screen's Gallery button marks the flow as opened from landing.
        PreferenceStore.setOpenedFromLanding(app, true)
        val toSave = confirmedSticker()
        val save = Robolectric.buildActivity(SaveActivity::class.java, toSave).setup().get()
        idle()
        val list = save.findViewById<RecyclerView>(R.id.save_pack_list)
        (list.findViewHolderForAdapterPosition(0) as StickerViewHolder).card.performClick()
        val toPack = shadowOf(save).nextStartedActivity
        // The -1 default makes a missing extra fail.
        assertEquals(7L, toPack.getLongExtra(app.getString(R.string.created_pack_id), -1))
        // The file and the database row are written while this screen is set up.
        Robolectric.buildActivity(CreatedNewPackActivity::class.java, toPack).setup()
        idle()
        val files = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MinoVanApp/Cats_7").listFiles()!!
        assertEquals(1, files.size)
        assertEquals(512, BitmapFactory.decodeFile(files[0].path).width)
        // The pack's stored list must hold exactly the new file's path.
        assertEquals(listOf(files[0].path), parseStickerList(packs.getPackById(7L).stickerList))
    }

    /** Or the sticker starts a new pack: the pack form, saved, opens the new pack's screen with the sticker. */
    @Test
    fun aNewPackMadeFromTheSaveScreenTakesTheSticker() {
        // Builds the sticker straight from the photo, without going through the edit screen.
        val sticker = StickerUtils.saveToUri(StickerUtils.prepareBitmap(BitmapFactory.decodeFile(squarePhoto().path)), app)
        val save = Robolectric.buildActivity(SaveActivity::class.java, Intent(app, SaveActivity::class.java).putExtra("resId", sticker)).setup().get()
        save.findViewById<View>(R.id.save_new_pack).performClick()
        val form = Robolectric.buildActivity(NewPackCreatorActivity::class.java, shadowOf(save).nextStartedActivity).setup().get()
        form.findViewById<TextView>(R.id.pack_creator_name).text = "Dogs"
        form.findViewById<TextView>(R.id.pack_creator_author).text = "Me"
        // The author field ends as "Me!".
        form.findViewById<TextView>(R.id.pack_creator_author).append("!")
        idle()
        form.findViewById<View>(R.id.pack_creator_save).performClick()
        val toPack = shadowOf(form).nextStartedActivity
        assertEquals(CreatedNewPackActivity::class.java.name, toPack.component!!.className)
        // The -1 default makes a missing id fail to find the pack.
        val pack = PackDatabase(app, 0).getPackById(toPack.getLongExtra(app.getString(R.string.created_pack_id), -1))
        assertEquals("Dogs", pack.packName)
        assertEquals(sticker, toPack.getParcelableExtra<Uri>(app.getString(R.string.sticker_uri)))
    }
}
