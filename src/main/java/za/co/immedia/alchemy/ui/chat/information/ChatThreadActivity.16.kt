package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tomergoldst.tooltips.ToolTipsManager
import org.greenrobot.eventbus.EventBus
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import kotlin.math.abs

class ChatThreadActivity(
) : BaseActivity(), ChatThreadView,
	ChatThreadAdapter.ChatInteractionInterface,
	ReactionAdapterK.ReactionSelectedListener,
	Handler.Callback, OnMapReadyCallback,
	Player.Listener {

	private var binding: ActivityChatThreadBinding? = null
	private var rxPermissions: RxPermissions? = null
	private var mToolTipsManager: ToolTipsManager? = null
	private var isRecordingCanceled = false
	var mChatAdapter: ChatThreadAdapter? = null

	inner class VoiceNoteRecordTouchListener : View.OnTouchListener {
		var dx = 0f
		private var isTouchCaptured = false
		/**
		 * Compared against raw MotionEvent coordinates, so this is in pixels, not dp.
		 */
		private val minDistance = 100
		private var upX1 = 0f
		private var upX2 = 0f
		private var upY1 = 0f
		private var upY2 = 0f
		override fun onTouch(view: View,
							 ev: MotionEvent): Boolean {
			val action = ev.actionMasked
			cancelAudioButtonRecordPulseAnimation()
			when (action) {
				MotionEvent.ACTION_DOWN -> {
					mToolTipsManager!!.findAndDismiss(binding!!.idAndroidButtonRecord)
					if (!PermissionUtils.isGranted(this@ChatThreadActivity, Manifest.permission.RECORD_AUDIO)) {
						multiplePermissionLauncher.launch(VOICE_PERMISSIONS_ARRAY)
					} else {
						mChatAdapter!!.resetAllItems()
						dx = view.x - ev.x
						binding!!.activityChatMessageEditText.visibility = View.GONE
						binding!!.idCameraChatButton.visibility = View.GONE
						binding!!.attachButton.visibility = View.GONE
						binding!!.idPodcastRecorderContainer.visibility = View.VISIBLE
						val cancelChevron = binding!!.idRecordingCancelChevron
						// This cast fails unless the chevron's parent is a RelativeLayout; a zero
						// margin puts the chevron back at its start position.
						val params = cancelChevron.layoutParams as RelativeLayout.LayoutParams
						params.rightMargin = 0
						binding!!.idRecordingCancelChevron.layoutParams = params
						binding!!.idRecordingCancelChevron.alpha = 1f
						binding!!.idCancel1.animate().alpha(1f).setDuration(1200).start()
						binding!!.idCancel2.animate().alpha(1f).setDuration(1200).start()
						binding!!.idCancelText.animate().alpha(1f).setDuration(2000).start()
						binding!!.idAndroidButtonRecord.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
						view.animate().scaleXBy(0.5f).setDuration(250).setInterpolator(BounceInterpolator()).start()
						view.animate().scaleYBy(0.5f).setDuration(250).setInterpolator(BounceInterpolator()).start()
						// Clears the flag left by a previous cancelled recording.
						isRecordingCanceled = false
						val event = MessageEvent()
						event.setMessage(1)
						// Sticky, so subscribers that register later still receive the latest
						// event.
						EventBus.getDefault().postSticky(event)
						startRecording()
					}
				}
				MotionEvent.ACTION_UP -> {
					// Without the permission, ACTION_DOWN only asked for it and never started
					// recording, so there is nothing to stop.
					if (rxPermissions!!.isGranted(Manifest.permission.RECORD_AUDIO)) {
						stopRecording()
						val event = MessageEvent()
						event.setMessage(2)
						EventBus.getDefault().postSticky(event)
						snapButtonToHome(view)
					}
				}
				MotionEvent.ACTION_CANCEL -> {
					stopRecording()
					snapButtonToHome(view)
					if (!isTouchCaptured) {
						upX1 = ev.x
						upY1 = ev.y
						isTouchCaptured = true
						return true
					}
					upX2 = ev.x
					upY2 = ev.y
					// deltaX is anchor minus current x, so it is positive when the finger moves
					// left; for example, 500 − 350 = 150, which passes the 100 px threshold.
					val deltaX = upX1 - upX2
					val deltaY = upY1 - upY2
					if (abs(deltaX) > abs(deltaY)) {
						if (abs(deltaX) > minDistance) {
							when {
								deltaX < 0 -> return true
								deltaX > 0 -> {
									view.animate().x(ev.rawX + deltaX).setDuration(0).start()
									binding!!.idRecordingCancelChevron.x = view.x - binding!!.idRecordingCancelChevron.width
									// Recording is cancelled once the button's left edge moves
									// within 200 dp of the parent's left edge.
									if (DisplayUtil.dpToPx(200f) > view.x) {
										isRecordingCanceled = true
										releaseDownMotionEvent(binding!!.idAndroidButtonRecord)
										cancelMediaRecording(currentFile)
									}
								}
							}
						}
					}
				}
				MotionEvent.ACTION_MOVE -> {
					// The first move only records the anchor point; distances are measured from it
					// on later moves.
					if (!isTouchCaptured) {
						upX1 = ev.x
						upY1 = ev.y
						isTouchCaptured = true
						return true
					}
					upX2 = ev.x
					upY2 = ev.y
					val deltaX = upX1 - upX2
					val deltaY = upY1 - upY2
					// A horizontal drag to the left far enough cancels the recording
					if (abs(deltaX) > abs(deltaY)) {
						if (abs(deltaX) > minDistance) {
							when {
								// A drag to the right is consumed without moving the button.
								deltaX < 0 -> return true
								deltaX > 0 -> {
									// A zero duration makes the button follow the finger with no
									// lag.
									view.animate().x(ev.rawX + deltaX).setDuration(0).start()
									// Keeps the chevron just to the left of the dragged button.
									binding!!.idRecordingCancelChevron.x = view.x - binding!!.idRecordingCancelChevron.width
									if (DisplayUtil.dpToPx(200f) > view.x) {
										isRecordingCanceled = true
										releaseDownMotionEvent(binding!!.idAndroidButtonRecord)
										cancelMediaRecording(currentFile)
									}
								}
							}
						}
					}
				}
			}
			// Consuming every event keeps move and up events coming to this listener.
			return true
		}
	}

	companion object {
		private val VOICE_PERMISSIONS_ARRAY = arrayOf(
				Manifest.permission.RECORD_AUDIO
		)
	}
}
