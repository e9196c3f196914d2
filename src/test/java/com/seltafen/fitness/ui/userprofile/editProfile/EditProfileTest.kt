/*
 * Covers the edit-profile screen, reached through Profile, then My profile, then that screen's
 * header right button. openEditProfile seeds name, gender, height and weight on the member
 * document and waits for each screen in turn. field finds a UserInputCell's text view by its
 * firestoreKey, pickDateOfBirth opens the date dialog and accepts it, and profile reads the
 * document's profile map. One test edits the name and saves; one picks a photo through the
 * chooser, the preview and UploadService and looks for the file in a temp directory; one reopens
 * the editor for a member whose profile map is null.
 */
package com.seltafen.fitness.ui.userprofile.editProfile

import android.view.View
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.userprofile.UserProfileFragment
import com.seltafen.fitness.ui.userprofile.profileQuestionnaire.ProfileQuestionnaireFragment
import com.seltafen.fitness.upload.UploadService
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the Profile tab's "My profile", the edit screen saves the edited fields on the member's
 * document, and a picked photo goes through its preview to the Storage stand-in and onto the document; the
 * form keeps the full name after it.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own temp directory. setUp
     * hands its path to the app through the fitness.stub.storage property.
     */
    private val storage: File = Files.createTempDirectory("storage").toFile()

    @Before
    fun setUp() {
        HomeRun.before()
        System.setProperty("fitness.stub.storage", storage.path)
    }

    @After
    fun tearDown() {
        HomeRun.after()
        // Cleared so a later test does not see this test's directory.
        System.clearProperty("fitness.stub.storage")
    }

    /** A member with no date of birth yet (tests share the app's user cache, so both start on the same document). */
    private fun openEditProfile(): Pair<HomeActivity, EditProfileFragment> {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            // update changes only the dotted fields inside the profile map and keeps the rest of
            // the document.
            document("user_profiles/ann1").update(
                mapOf("profile.name" to "Ann Bright", "profile.gender" to "Female", "profile.height" to 170, "profile.weight" to 60.0)
            )
        }
        val profile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? UserProfileFragment }!!
        // Waits until the header shows a non-empty name, so the profile has loaded before My
        // profile is opened; ifEmpty turns "" into null to keep polling.
        waitFor { profile.view?.findViewById<TextView>(R.id.tvUserName)?.text?.toString()?.ifEmpty { null } }
        // Opens My profile through the section's ordinal, calling the fragment's cell-click
        // handler directly.
        profile.setOnCellClick(ProfileSection.MY_PROFILE.ordinal)
        val myProfile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content_overlay) as? ProfileQuestionnaireFragment }!!
        HomeRun.tap(myProfile.requireView().findViewById<View>(R.id.ivHeaderRight)!!)
        val edit = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content_overlay) as? EditProfileFragment }!!
        // Waits until the edit list has cells, so the field lookups below have something to match.
        waitFor { edit.rvAdapter.items.ifEmpty { null } }
        return home to edit
    }

    /**
     * If no cell has the key, indexOfFirst gives -1 and no holder is found, so the result is null.
     * The same happens while the row is not laid out, which is why callers wrap field in waitFor.
     */
    private fun field(edit: EditProfileFragment, key: String) = edit.requireView().findViewById<RecyclerView>(R.id.rvEditProfile)!!
        .findViewHolderForAdapterPosition(edit.rvAdapter.items.indexOfFirst { it is UserInputCell && it.firestoreKey == key })
        ?.itemView?.findViewById<TextView>(R.id.etValueText)

    private fun pickDateOfBirth(edit: EditProfileFragment) {
        HomeRun.tap(waitFor { field(edit, "dob") }!!)
        // Accepts the dialog with the date it opens on, so the saved date of birth is the picker's
        // initial date.
        HomeRun.tap((ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    private fun profile(): Map<*, *> {
        var data: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document("user_profiles/ann1").get().addOnSuccessListener { data = it.data }
        // waitFor polls until the listener has filled data. The "profile" entry is then cast to a
        // map, which throws when it is missing.
        return waitFor { data }!!["profile"] as Map<*, *>
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    fun editedFieldsAreSavedOnTheMembersDocument() {
        val (_, edit) = openEditProfile()
        // Takes the first UserInputCellSpinner's spinner. Its child 0 is the view drawn for the
        // chosen item.
        val gender = waitFor { edit.requireView().findViewById<RecyclerView>(R.id.rvEditProfile)!!.findViewHolderForAdapterPosition(edit.rvAdapter.items
            .indexOfFirst { it is UserInputCellSpinner })?.itemView?.findViewById<Spinner>(R.id.etValueSpinner)?.getChildAt(0) as? TextView }!!
        val spinner = gender.parent as View // the chosen item drawn whole inside the spinner's padding, not cut to "Femal"
        // One pair compares the shown text and whether its right edge stays inside the spinner's
        // width minus its right padding, so a failure reports both.
        assertEquals("Female" to true, gender.text.toString() to (gender.right <= spinner.width - spinner.paddingRight))
        val name = edit.rvAdapter.items.filterIsInstance<UserInputCell>().first { it.firestoreKey == "name" }
        assertEquals("Ann Bright", name.value)
        // The name is changed on the cell's model, not typed into the field, so Save must read it
        // from the model.
        name.value = "Ann Smith"
        // The seeded member has no date of birth, so one is picked before Save.
        pickDateOfBirth(edit)
        HomeRun.tap(edit.requireView().findViewById<View>(R.id.btnSave)!!)
        // Save writes asynchronously; this polls the document until the new name is there.
        waitFor { profile()["name"].takeIf { it == "Ann Smith" } }
        val saved = profile()
        assertEquals("Ann Smith", saved["name"])
        // The date of birth is stored as a string of exactly eight digits.
        assertTrue((saved["dob"] as String).matches(Regex("\\d{8}")))
        // The weight was not edited and must stay 60.0 within 0.001. Reading it as Number accepts
        // a Long or a Double.
        assertEquals(60.0, (saved["weight"] as Number).toDouble(), 0.001)
    }

    @Test
    fun aPickedPhotoIsUploadedAndSavedOnTheMembersDocument() {
        val (home, edit) = openEditProfile()
        val list = edit.requireView().findViewById<RecyclerView>(R.id.rvEditProfile)!!
        // Save first marks the unanswered date of birth (the checked rows are redrawn in new holders), then one is picked
        HomeRun.tap(edit.requireView().findViewById<View>(R.id.btnSave)!!)
        pickDateOfBirth(edit)
        val picked = File(home.cacheDir, "me.jpg")
        // Writes a 40×30 JPEG into the cache, so the chooser's result points at a real, decodable
        // file.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        // The edit button on the first row (position 0) starts the photo chooser.
        HomeRun.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivEditButton)!!)
        val chooser = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The chooser's result is delivered by hand, carrying the file Uri of the picture.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val preview = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content_overlay) as? ProfileImagePreviewFragment }!!
        // Send on the preview is what hands the photo on for upload.
        HomeRun.tap(preview.requireView().findViewById<View>(R.id.ivSend)!!)

        val app = RuntimeEnvironment.getApplication()
        val upload = waitFor {
            // Drains the shadow's started-service record, skipping (and consuming) services until
            // the upload service's intent is found.
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == UploadService::class.java.name }
        }!!
        // The service is not run by itself here. It is built, created and given one start command
        // with flags 0 and start id 1.
        Robolectric.buildService(UploadService::class.java, upload).create().startCommand(0, 1)

        // The stored image name must match a file written somewhere under this test's temp
        // directory.
        val image = waitFor { profile()["image"] as? String }!!
        assertTrue((profile()["image_data"] as String).isNotEmpty())
        assertTrue(storage.walk().any { it.isFile && it.name == image })

        // back on the form the name reads whole (the rebuilt list binds it into the holder that last held the height,
        // with its 8-character cap) and Save keeps it
        assertEquals("Ann Bright", waitFor { field(edit, "name") }!!.text.toString())
        pickDateOfBirth(edit) // the rebuilt form reads the document's date again, still unset
        HomeRun.tap(edit.requireView().findViewById<View>(R.id.btnSave)!!)
        assertEquals("Ann Bright", waitFor { profile().takeIf { it["dob"] != null } }!!["name"]) // Save wrote the picked date with it
    }

    @Test
    fun aMemberWithoutProfileDataCanOpenTheEditScreenAgain() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            // Setting profile to null leaves the member document without any profile data.
            document("user_profiles/ann1").update(mapOf("profile" to null))
        }
        val profile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content) as? UserProfileFragment }!!
        profile.setOnCellClick(ProfileSection.MY_PROFILE.ordinal)
        // Two rounds: each opens the editor from My profile and goes back. The back press must
        // return to My profile, which the next round waits for.
        repeat(2) {
            val myProfile = waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content_overlay) as? ProfileQuestionnaireFragment }!!
            HomeRun.tap(myProfile.requireView().findViewById<View>(R.id.ivHeaderRight)!!)
            waitFor { home.supportFragmentManager.findFragmentById(R.id.fl_content_overlay) as? EditProfileFragment }!!
            home.onBackPressedDispatcher.onBackPressed()
        }
    }
}
