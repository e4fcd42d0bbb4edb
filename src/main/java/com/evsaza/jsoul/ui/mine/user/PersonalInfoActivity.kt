/*
 * Shows the user's profile and lets them edit nickname, gender and avatar. At start the stored
 * profile is read off the main thread, kept in userInfo and used to fill the rows. Each edit
 * updates its row label and sends the change to the activity-scoped UserViewModel straight away.
 * For the avatar, a chosen or taken photo goes to the cropper, the cropped file is shown and
 * uploaded, and upload progress observed from the view model is drawn on the avatar view.
 */
package com.evsaza.jsoul.ui.mine.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.widget.ChooseView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.FileUtils
import com.evsaza.jsoul.activitycontract.CropImageContract
import com.evsaza.jsoul.activitycontract.SelectPhotoContract
import com.evsaza.jsoul.activitycontract.TakePhotoContract
import com.evsaza.jsoul.data.UserInfo
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.databinding.PersonalInfoActivityBinding
import com.evsaza.jsoul.ext.loadImage
import com.evsaza.jsoul.utils.UserInfoStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PersonalInfoActivity : BaseActivity<PersonalInfoActivityBinding>() {

    private val viewModel: UserViewModel by lazy {
        getActivityViewModel(UserViewModel::class.java)
    }
    /**
     * Null until loadUserInfo finishes; the gender popup falls back to 1 and skips storing the
     * choice while it is null.
     */
    var userInfo: UserInfo? = null


    // 拍照
    private val takePhotoLauncher = registerForActivityResult(TakePhotoContract()) { uri ->
        this.onTakePhotoResult(uri)
    }

    // 选择相册
    private val selectPhotoLauncher = registerForActivityResult(SelectPhotoContract()) { uri ->
        this.onSelectPhotoResult(uri)
    }

    // 裁剪图片
    private val cropImageLauncher = registerForActivityResult(CropImageContract()) { uri ->
        this.onCropResult(uri)
    }

    companion object Navigator {
        fun start(context: Context) {
            val intent = Intent(context, PersonalInfoActivity::class.java)
            // The "params" extra is always an empty string and nothing here reads it.
            intent.putExtra("params", "")
            context.startActivity(intent)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        this.loadUserInfo()


        // The nickname popup opens with the row's current text, so a cancelled load leaves it
        // starting empty.
        binding.cvNickname.setNoRepeatClick {
            it as ChooseView
            NameSettingPopup.show(
                this,
                getString(R.string.nickname_setting),
                getString(R.string.please_enter_a_nickname),
                it.rightContent
            ) { name ->
                it.setRightText(name ?: "")
                // The row shows "" for a null name, but the view model receives the name
                // unchanged, including null.
                viewModel.setUserInfo(nickName = name)
            }
        }

        binding.cvGender.setNoRepeatClick {
            it as ChooseView
            // Opens with the loaded gender, or 1 when the profile has not loaded yet.
            GenderPopup.show(
                this,
                userInfo?.gender ?: 1,
            ) { sex ->
                userInfo?.gender = sex
                // Only 1 and 2 change the label, but every value is still sent to setUserInfo.
                when (sex) {
                    1 -> {
                        it.setRightText(getString(R.string.male))
                    }
                    2 -> {
                        it.setRightText(getString(R.string.female))
                    }
                }
                viewModel.setUserInfo(nickName = null, gender = sex)
            }
        }

        binding.rlPhoto.setNoRepeatClick {
            // Only the album picker is wired here; the camera launcher has no trigger in this
            // activity.
            selectPhotoLauncher.launch(null)
        }

        // Edits were already sent one by one, so this button only closes the screen.
        binding.mbCommit.setNoRepeatClick {
            finish()
        }
    }


    override fun onInitData() {
        super.onInitData()
        // Progress updates are tied to this activity's lifecycle, so they stop once it is
        // destroyed.
        viewModel.uploadProgress.observe(this@PersonalInfoActivity, { onUploadProgress(it) })
    }

    private fun loadUserInfo() {
        this.lifecycleScope.launch {
            // Any failure reading the store yields null, and the rows keep their default text.
            runCatching {
                withContext(Dispatchers.IO) {
                    UserInfoStore.instance.getUserInfo()
                }
            }.getOrNull()?.let {
                this@PersonalInfoActivity.userInfo = it
                //填充数据
                binding.privLogo.loadImage(this@PersonalInfoActivity, it.userImg)
                binding.cvNickname.setRightText(it.nickName)
                binding.cvPhone.setRightText(it.phone)
                binding.cvGender.setRightText(it.getGenderStr())
            }
        }
    }

    fun onSelectPhotoResult(uri: Uri?) {
        if (uri != null) {
            // The cropper writes to a new cache file, for example avatar_12345.jpg when the clock
            // reads 12345 ms, so each crop gets its own file.
            cropImageLauncher.launch(
                Pair(
                    uri, Uri.fromFile(
                        File(
                            this@PersonalInfoActivity.cacheDir,
                            "avatar_" + System.currentTimeMillis() + ".jpg"
                        )
                    )
                )
            )
        } else {
            // A cancelled pick only logs; nothing else changes.
            LogUtils.v("uri is null")
        }
    }

    /**
     * Same crop step as the album path, but a null result is dropped without logging.
     */
    fun onTakePhotoResult(uri: Uri?) {
        if (uri != null) {
            cropImageLauncher.launch(
                Pair(
                    uri, Uri.fromFile(
                        File(
                            this@PersonalInfoActivity.cacheDir,
                            "avatar_" + System.currentTimeMillis() + ".jpg"
                        )
                    )
                )
            )
        }
    }

    fun onCropResult(uri: Uri?) {
        // A cancelled crop leaves the old avatar and starts no upload.
        uri ?: return
        LogUtils.v("After crop file size:" + FileUtils.getSize(UriUtils.uri2File(uri)))
        // The preview is set before the upload starts, so the new image shows even while
        // uploading.
        binding.privLogo.setImageURI(uri)
        val file = UriUtils.uri2File(uri)
        viewModel.uploadAvatar(file)
    }

    private fun onUploadProgress(uploadProgress: UserViewModel.UploadProgress) {
        // Current and total are passed as ints, e.g. 512 of 2048 for a quarter done.
        binding.privLogo.setProgress(uploadProgress.current.toInt(),uploadProgress.total.toInt())
    }


}
