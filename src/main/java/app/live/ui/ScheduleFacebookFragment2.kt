/*
 * Hosts a form for scheduling a broadcast for a page account that the host activity supplies. The
 * form has a title, a description, a date and time that defaults to thirty minutes ahead, and an
 * optional picked image. OK shows a wait dialog and calls createScheduledBroadcast with the
 * account's token. On success, the companion builds a notification, sets an alarm that hands it to
 * NotificationPublisher at the chosen time, opens ManageYouTubeVideo and finishes the activity.
 * sharedPreferences and broadcastManager are filled in onAttach, so they cannot be read before the
 * fragment is attached.
 */
package app.live.ui

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent2
import app.entrypoint.ComponentProvider2
import app.notification.NotificationBuilder
import app.streaming.BroadcastRepository
import app.ui.DispatchingClickListener
import app.view.bind
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ManageYouTubeVideo
import com.dalnetix.lily.live.activities.ScheduleFacebookActivity
import com.dalnetix.lily.live.model.PageFbAccount
import com.dalnetix.lily.live.receiver.NotificationPublisher
import com.moloco.sdk.internal.publisher.h0_2
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import savedstate.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog as DialogHelper

class ScheduleFacebookFragment2 : Fragment() {
    lateinit var sharedPreferences: SharedPreferences
    lateinit var broadcastManager: BroadcastRepository

    var titleInput: EditText? = null
    var descriptionInput: EditText? = null
    var dateTimeText: TextView? = null
    var addThumbnailView: ImageView? = null
    var okButton: Button? = null
    var cancelButton: Button? = null
    var previewThumbnail: ImageView? = null
    var coverFile: File? = null
    /**
     * Built in onCreateView and shown by the OK button; it is dismissed on failure, or in
     * scheduleAlarmAndFinish on success.
     */
    var progressDialog: DialogHelper? = null
    /**
     * Set to now plus thirty minutes in onCreateView. scheduleAlarmAndFinish reads it for both the
     * alarm time and the notification id.
     */
    lateinit var selectedDate: Date
    var pendingTimeMillis: Long? = null
    /**
     * The same value names the channel that is created and is handed to NotificationBuilder, so
     * the notification is always posted to that channel.
     */
    val channelId = "SCHEDULE_YOUTUBE"

    override fun onAttach(context: Context) {
        val appContext = context.getApplicationContext()
        val appComponent = com.bumptech.glide.d_2.z(
            appContext,
            ComponentProvider2::class.java
        ) as AppComponent2
        sharedPreferences = appComponent.sharedPreferences
        // The repository comes from the component's authService property.
        broadcastManager = appComponent.authService
        // The fields are filled before super.onAttach, so they are ready for every later lifecycle
        // callback.
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_create_schedule_facebook, container, false)

        titleInput = view.findViewById<EditText>(R.id.edtTitle)
        descriptionInput = view.findViewById<EditText>(R.id.edtDescription)
        dateTimeText = view.findViewById<TextView>(R.id.tvDateTime)
        previewThumbnail = view.findViewById<ImageView>(R.id.ivPreviewThumbnail)

        view.findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener(
                DispatchingClickListener(this, 23)
            )
        okButton = view.findViewById<Button>(R.id.btnOK)
        cancelButton = view.findViewById<Button>(R.id.btnCancel)
        addThumbnailView = view.findViewById<ImageView>(R.id.ivAddThumbnail)

        titleInput?.setText(
            getPageAccount()?.name +
                    this@ScheduleFacebookFragment2.getString(R.string.broadcast_title)
        )
        // A saved description from settings takes priority. Only an empty or missing one falls
        // back to the account name plus the hint text.
        if (TextUtils.isEmpty(sharedPreferences.getString("KEY_SETTING_SAVED_DESCRIPTION", ""))) {
            descriptionInput
                ?.setText(
                    getPageAccount()?.name +
                            " " +
                            getString(R.string.hint_text_description)
                )
        } else {
            descriptionInput
                ?.setText(sharedPreferences.getString("KEY_SETTING_SAVED_DESCRIPTION", ""))
        }

        // Indeterminate "please wait" dialog shown while the broadcast is created
        val context = requireContext()
        val message = getString(R.string.str_please_wait)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.setPadding(30, 30, 30, 30)
        layout.gravity = Gravity.CENTER
        // This one params object is shared by the row and the progress bar, so both wrap their
        // content and are centered.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        layout.layoutParams = layoutParams
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        progressBar.setPadding(0, 0, 30, 0)
        progressBar.layoutParams = layoutParams
        val messageParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        messageParams.gravity = Gravity.CENTER
        val messageView = TextView(context)
        messageView.text = message
        messageView.setTextColor(Color.parseColor("#000000"))
        messageView.textSize = 20.0f
        messageView.layoutParams = messageParams
        layout.addView(progressBar)
        layout.addView(messageView)
        val dialogBuilder = AlertDialogBuilder(context)
        // The dialog is cancelable, so the user can dismiss the wait while the request is still
        // running.
        dialogBuilder.params.cancelable = true
        dialogBuilder.setView(layout)
        val dialog = dialogBuilder.create()
        // The current attributes are copied first so that only width and height change to wrap
        // content. The step is skipped when the dialog has no window.
        if (dialog.window != null) {
            val windowParams = WindowManager.LayoutParams()
            windowParams.copyFrom(dialog.window?.attributes)
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = windowParams
        }
        progressDialog = dialog

        cancelButton?.bind {
            // Cancel starts ScheduleFacebookActivity and then finishes the current activity.
            startActivity(
                Intent(
                    requireContext(),
                    ScheduleFacebookActivity::class.java
                )
            )
            activity?.finish()
        }

        val currentDate = Calendar.getInstance()
        currentDate.setTime(java.util.Date())
        // Example: opened at 14:10, the default is 14:40 the same day; at 23:50, Calendar moves
        // the date to 00:20 the next day.
        currentDate.add(Calendar.MINUTE, 30)

        selectedDate = currentDate.getTime()
        dateTimeText
            ?.setText(
                DateFormat.getDateTimeInstance().format(currentDate.getTime())
            )

        dateTimeText?.bind {
            val calendar = Calendar.getInstance()
            // Each tap builds a fresh calendar at the current time and passes it to
            // DatePickerListener along with this fragment.
            calendar.time = Date()
            val dateListener = DatePickerDialogFragment(
                DatePickerListener(
                    this@ScheduleFacebookFragment2,
                    requireContext(),
                    calendar
                )
            )
            // The context is cast to AppCompatActivity to reach its fragment manager, and the cast
            // throws if the host is anything else.
            dateListener.show(
                (requireContext() as AppCompatActivity)
                    .supportFragmentManager,
                "date"
            )
        }

        addThumbnailView?.bind {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            // Request code 1 is the code that onActivityResult checks for.
            startActivityForResult(intent, 1)
        }

        okButton?.bind {
            progressDialog?.show()
            // No bitmap is passed here, so the notification built on success has no large icon.
            postScheduledLive(null)
        }
        return view
    }

    /**
     * Returns null when the host is not a ScheduleFacebookActivity or when its pageAccount is
     * null.
     */
    fun getPageAccount(): PageFbAccount? =
        ((requireActivity() as? ScheduleFacebookActivity)?.pageAccount)

    fun postScheduledLive(extractedBitmap: Bitmap?) {
        val isOnlyMe = getPageAccount()?.isMe() == false
        // With no account token the method returns before any request is sent.
        val accessToken = getPageAccount()?.accessToken ?: return

        // Title and description are read at the moment of the tap, and futureDate is whatever
        // selectedDate holds then.
        broadcastManager.createScheduledBroadcast(
            title = titleInput?.text.toString(),
            description = descriptionInput?.text.toString(),
            futureDate = selectedDate,
            onSuccess = {
                scheduleAlarmAndFinish(this, extractedBitmap)
            },
            onFailed = {
                this.progressDialog?.dismiss()
            },
            token = accessToken,
            isAnnounced = isOnlyMe,
        )
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 is handled; a cancelled pick leaves
        // coverFile unchanged.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            return
        }

        val uri = data?.getData()
        // The picked uri and the name "fb_cover" go to h0_2.A, and its result becomes coverFile. A
        // null uri sets coverFile to null.
        coverFile =
            uri?.takeIf { data != null }
                ?.let {
                    h0_2.A(
                        requireContext(),
                        it,
                        "fb_cover"
                    )
                }
        try {
            // The preview is set inside a coroutine on the fragment's lifecycle scope, which reads
            // coverFile when it runs.
            lifecycleScope.launch {
                val file = coverFile
                if (file != null) {
                    previewThumbnail?.setImageURI(Uri.fromFile(file))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Must run while the fragment is attached, because every requireContext and
         * requireActivity call throws otherwise.
         */
        fun scheduleAlarmAndFinish(
            fragment: ScheduleFacebookFragment2,
            extractedBitmap: Bitmap?
        ) {
            fragment.progressDialog?.dismiss()
            val title = fragment.titleInput?.text.toString()
            val channelId = fragment.channelId
            // Notification channels exist only from API 26 on. Creating the same id again does not
            // add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = "Schedule YouTube"
                val description = "Schedule YouTube"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel =
                    NotificationChannel(channelId, name, importance)
                mChannel.description = description
                (
                    fragment.requireContext()
                        .getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager
                ).createNotificationChannel(mChannel)
            }

            val notificationIntent =
                Intent(fragment.requireContext(), ManageYouTubeVideo::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT gives every scheduled notification the same
            // content PendingIntent, refreshed each time.
            val contentIntent =
                PendingIntent.getActivity(
                    fragment.requireContext(),
                    0,
                    notificationIntent,
                    (
                        PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                    )
                )
            val builder =
                NotificationBuilder(
                    fragment.requireContext(),
                    channelId
                )

            builder
                .setSmallIcon(R.drawable.ic_lily_live)
                .setContentTitle(NotificationBuilder.styledText(title))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setVisibility(1)
                .setPriority(2)
                .setContentText(
                    NotificationBuilder.styledText(
                        fragment.getString(R.string.start_event_message)
                    )
                )

            // A large icon is added only when a bitmap was passed in.
            extractedBitmap?.let { builder.setLargeIcon(it) }
            val notification = builder.build()
            val scheduledDate =
                fragment.selectedDate
            val notificationIntent1 =
                Intent(
                    fragment.requireContext(),
                    NotificationPublisher::class.java
                )
            // The id is the day, hour, minute and second of the scheduled time read as a number.
            // Example: the 5th at 09:30:00 gives "05093000", which becomes 5093000. The largest
            // possible value, 31235959, fits in an Int.
            val notificationId =
                SimpleDateFormat(
                    "ddHHmmss",
                    Locale.US
                )
                    .format(scheduledDate)
                    .toInt()

            notificationIntent1.putExtra("notification-id", notificationId)
            notificationIntent1.putExtra("notification", notification)
            // The request code is always 0, so a later schedule reuses this PendingIntent with new
            // extras, and its alarm replaces any earlier one.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    fragment.requireContext(),
                    0,
                    notificationIntent1,
                    (
                        PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                    )
                )
            // Converts the wall-clock target to the elapsed-realtime clock that
            // ELAPSED_REALTIME_WAKEUP uses. Example: elapsedRealtime 1,000,000 ms with the target
            // 1,800,000 ms ahead gives 2,800,000. A target in the past gives a time that has
            // already passed, so the alarm fires right away.
            val futureInMillis =
                SystemClock.elapsedRealtime() + scheduledDate.getTime() -
                    System.currentTimeMillis()
            val context = fragment.context
            (
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            ).set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                futureInMillis,
                pendingIntent
            )

            // Opens ManageYouTubeVideo and finishes the host activity, so the form does not stay
            // open behind it.
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    ManageYouTubeVideo::class.java
                )
            )
            fragment.requireActivity().finish()
        }

    }
}
