/*
 * Opens the camera screen as soon as the activity is first created and waits for its result. An OK
 * camera result has its photo path copied into the incoming share info, and the share fragment is
 * then shown in the container. Any other result closes the activity. The photo path is saved with
 * the instance state, so the activity can ask the view model to delete the photo once it is
 * leaving for good.
 */
package com.seltafen.fitness.ui.workout.socialshare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivitySocialShareBinding
import com.seltafen.fitness.modules.progress.model.CameraResponse
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.ui.progress.camera.CameraActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialShareActivity : BaseActivity<BaseViewModel, ActivitySocialShareBinding>() {
    override val viewModel: SocialShareViewModel by viewModel()
    /**
     * Set when a camera result arrives, and null if none came back; onDestroy uses it to delete
     * the photo.
     */
    private var shareImagePath: String? = null

    companion object {
        val CAMERA_REQUEST_CODE = 4004
    }

    override fun statusBarParsedColor(): Int? = Colors.bg.secondary
    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the path lets a recreated activity still delete the photo when it finally goes
        // away.
        shareImagePath = savedInstanceState?.getString("share_image_path")
        // Runs only on the first onCreate; a recreated activity keeps its restored screen.
        if (savedInstanceState == null) {
            startCameraActivity()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("share_image_path", shareImagePath)
    }

    override fun getBindingView(inflater: LayoutInflater): ActivitySocialShareBinding {
        return ActivitySocialShareBinding.inflate(inflater)
    }

    private fun startCameraActivity() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("social_share", 1)
        intent.putExtra("index", 2)
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }

    private fun startSocialShareFragment(imagePath: String?) {
        shareImagePath = imagePath
        // If there is no share_info extra, nothing is added and the container stays empty.
        val info = intent.getParcelableExtra<SocialShareInfo>("share_info")
        info?.let {
            // Every field is copied unchanged except imagePath, which becomes the captured photo's
            // path.
            val newInfo = SocialShareInfo(
                it.exerciseName,
                it.trainerName,
                it.exerciseDuration,
                it.exerciseCalories,
                it.exerciseHeartRate,
                it.exerciseAvgHeartRate,
                it.exerciseDistance,
                imagePath,
                it.programMeta
            )
            val socialShareFragment = SocialShareFragment.getInstance(newInfo)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, socialShareFragment)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera, or any result other than an OK camera result, finishes the activity
        // without showing the share screen.
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            val bundle = data?.getBundleExtra("data")
            val result = bundle?.getParcelable<CameraResponse>("cameraResponse")
            // A missing bundle or response gives a null path, and the fragment still opens with
            // imagePath null.
            startSocialShareFragment(result?.backFilePath)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The captured photo is deleted when the activity goes away for good, since it is only
        // needed while sharing.
        if (!isChangingConfigurations) {
            shareImagePath?.let {
                viewModel.deleteFile(it)
            }
        }
        super.onDestroy()
    }
}
