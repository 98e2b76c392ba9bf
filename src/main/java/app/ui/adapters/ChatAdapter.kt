/*
 * Serves one RecyclerView in one of five modes, and the mode is fixed by the constructor used. The
 * modes are a color grid (3), a settings list driven by an Event2 (0), a settings list driven by a
 * PlayerControlView (4), a page-account list (2) and a live chat list (1). The untyped fields
 * host, data, extra and fallback hold different things in each mode. getItemCount,
 * onCreateViewHolder and onBindViewHolder all branch on the stored mode and cast those fields
 * back. In chat mode, callers change the message list only through the add, set, remove and diff
 * methods, which also send the matching RecyclerView notifications.
 */
package app.ui.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import app.accounts.ui.ChatDiffCallback2
import app.accounts.ui.ChatMessageMenuListener
import app.accounts.ui.ChatViewHolder
import app.accounts.ui.MessageIdPredicate
import app.live.dialog2.FbPageSelectDialog
import app.live.dialog2.PageAccountViewHolder
import camera.control.CameraTask
import colorpicker.ColorViewHolder
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.PageFbAccount
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.squareup.picasso.Picasso
import playback.PlaybackOptions

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Mode selector: 3 colors, 0 Event2 settings, 4 player settings, 2 pages, 1 chat. Every later
   * branch reads this field, never the viewType that RecyclerView passes in.
   */
  val viewType: Int

  /**
   * Holds the color list in mode 3, the Event2 in mode 0, the PlayerControlView in mode 4, the
   * dialog in mode 2 and the server name in chat mode.
   */
  val host: Any?
  var data: Any? = null
  /**
   * Holds the per-row summary strings in modes 0 and 4, and the page list in mode 2.
   */
  var extra: Any? = null

  /**
   * Holds the default color hex in mode 3 and the per-row icons in modes 0 and 4. It starts as
   * null in chat mode.
   */
  var fallback: Any? = null

  /** Chat mode: the screen that takes the rows' delete and ban picks (a ChatActionCallback; the chat screens set it). */
  @JvmField
  var listener: Any? = null

  /** Chat mode: true for a combined (multi-server) chat, whose rows show their server and whose bans go to that server. */
  @JvmField
  var banOnServer: Any? = null

  /**
   * The color grid uses circular swatches, and any row past the end of the list gets the grey
   * default.
   */
  constructor(colors: List<String>) {
    viewType = 3
    this.host = colors

    data = ColorShape.CIRCLE
    fallback = "#E0E0E0"
  }

  /**
   * Summaries start as an all-null array as long as the titles, so every summary is hidden until
   * an entry is filled in. Binding indexes the icons by row, so the icon array needs one entry per
   * title.
   */
  constructor(event: Event2?, titles: Array<String>, summaries: Array<Drawable?>?) {
    viewType = 0
    this.host = event

    this.data = titles
    this.extra = arrayOfNulls<String>(titles.size)
    fallback = summaries
  }

  /**
   * Same layout as the Event2 settings constructor, but row availability comes from the
   * controller's player.
   */
  constructor(player: PlayerControlView?, titles: Array<String>, summaries: Array<Drawable?>?) {
    viewType = 4
    this.host = player

    this.data = titles
    this.extra = arrayOfNulls<String>(titles.size)
    fallback = summaries
  }

  /** Page mode: fallback holds the PageAccountCallback that FbPageSelectDialog sets. */
  constructor(dialog: FbPageSelectDialog?, context: Context?, _pagesAccounts: List<PageFbAccount?>?) {
    // data keeps the Context used to inflate the rows, and the size of the page list is the row
    // count.
    viewType = 2
    this.host = dialog

    data = context
    extra = _pagesAccounts
  }

  /**
   * Row 0 needs option 13, row 1 needs both 30 and 29, and later rows are always on. With no
   * playbackOptions, every row reports false, row 2 included. Binding collapses disabled rows to
   * zero size.
   */
  fun isSettingOptionEnabled(position: Int): Boolean {
    val settings = host as Event2
    val playbackOptions = settings.playbackOptions ?: return false

    when (position) {
      0 -> return (playbackOptions as PlaybackOptions).supports(13)

      1 -> return (playbackOptions as PlaybackOptions).supports(30) && (settings.playbackOptions as PlaybackOptions).supports(29)

      else -> return true
    }
  }

  /**
   * Same rule as the Event2 check, but it asks the attached player for commands. With no player
   * attached, every row is hidden.
   */
  fun isPlayerOptionEnabled(position: Int): Boolean {
    val controller = (host as PlayerControlView)
    val player = controller.player ?: return false

    when (position) {
      0 -> return player.isCommandAvailable(13)

      1 ->
        return player.isCommandAvailable(30) && player.isCommandAvailable(29)

      else -> return true
    }
  }

  constructor(server: String?) {
    viewType = 1

    // Chat mode: data holds the messages, and banOnServer false means single-server chat. host holds the
    // server name that is compared with "YOUTUBE_SERVER" and "TWITCH_SERVER" when binding.
    data = ArrayList<LiveChatModel?>()
    banOnServer = false
    fallback = null
    this.host = server
  }

  /** Chat mode: the messages shown (the recorder's chat steps clear and merge them). */
  val items: MutableList<LiveChatModel?> get() = data as ArrayList<LiveChatModel?>

  /** Chat mode: the same messages, as the older camera screens' chat handlers read them. */
  val messages: MutableList<LiveChatModel> get() = data as ArrayList<LiveChatModel>

  /** Chat mode: appends the polled messages. */
  fun addMessages(messages: List<*>) {
    // The start index is taken before appending. For example, 5 shown messages plus 3 new ones
    // gives an insert at 5 with a count of 3.
    val start = items.size
    messages.forEach { items.add(it as LiveChatModel?) }
    notifyItemRangeInserted(start, messages.size)
  }

  /** Chat mode: shows [messages] in place of the list shown. */
  fun setMessages(messages: List<*>) {
    // Every position may change, so the whole list is rebound rather than notified by range.
    items.clear()
    messages.forEach { items.add(it as LiveChatModel?) }
    notifyDataSetChanged()
  }

  /**
   * This method locks on the adapter. No other method shown here takes that lock.
   */
  @Synchronized
  fun addMessage(msg: LiveChatModel?) {
    (data as ArrayList<LiveChatModel?>).add(msg)
    notifyItemInserted((data as ArrayList<LiveChatModel?>).size - 1)
  }

  /**
   * If no message matches, nothing changes. The index is read before removal so that
   * notifyItemRemoved receives the position the row held.
   */
  fun removeMessageById(messageId: String?) {
    val messages = data as ArrayList<LiveChatModel?>
    val msgToRemove = messages.stream().filter(MessageIdPredicate(messageId)).findAny().orElse(null)
    if (msgToRemove != null) {
      val positionToRemove = messages.indexOf(msgToRemove)
      messages.remove(msgToRemove)
      notifyItemRemoved(positionToRemove)
    }
  }

  /**
   * The count follows the current array or list, except in color mode.
   */
  override fun getItemCount(): Int {
    return when (viewType) {
      // Size equals to the number of settings items.
      0 -> (data as Array<String?>).size

      // Size equals to the number of settings items.
      4 -> (data as Array<String?>).size

      2 -> (extra as List<PageFbAccount>).size

      // Fixed count; missing colors fall back to the default color.
      3 -> 10

      // Size equals to the number of chat messages.
      1 -> (data as ArrayList<LiveChatModel>).size

      else -> (data as Array<String?>).size
    }
  }
  /**
   * Handler() binds to the calling thread's Looper, so this method must be called from a thread
   * that has one. The diff then runs on a new thread.
   */
  fun updateMessagesAsync(newMessages: List<LiveChatModel>?) {
    val mHandler = Handler()
    val diffCallback = ChatDiffCallback2()
    // The shown messages are the diff's old list and the fetched ones its new list, as the posted
    // ChatDiffTask shows the new ones and then dispatches the changes from old to new.
    diffCallback.oldList = data as ArrayList<LiveChatModel?>?
    diffCallback.newList = newMessages?.let { ArrayList(it) }
    val runnable = CameraTask(this, diffCallback, mHandler, newMessages, 3)
    val thread = Thread(runnable)
    thread.start()
  }

  /**
   * Only the two settings modes use the row position as the id. The other modes return the default
   * id.
   */
  override fun getItemId(position: Int): Long {
    when (viewType) {
      0 -> return position.toLong()
      4 -> return position.toLong()
      else -> return super.getItemId(position)
    }
  }
  /**
   * Every row in one adapter shares a single layout, chosen by the stored mode.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (this.viewType) {
      0 -> {
        val event2 = host as Event2

        val settingsViewLayout = LayoutInflater.from(event2.context)
          .inflate(
            androidx.media3.ui.R.layout.exo_styled_settings_list_item,
            parent,
            false
          )
        return ExoSettingsViewHolder(event2, settingsViewLayout)
      }

      4 -> {
        val controller = host as PlayerControlView
        val settingsViewLayout = LayoutInflater.from(controller.getContext())
          .inflate(androidx.media3.ui.R.layout.exo_styled_settings_list_item, parent, false)
        return ExoSettingsViewHolder(controller, settingsViewLayout)
      }

      1 -> {
        // The holder's row, title, avatar and menu button are filled here, and onBindViewHolder
        // reads them back.
        val item = LayoutInflater.from(parent.context).inflate(R.layout.chatlist_row, parent, false)
        val msg = ChatViewHolder(item)
        msg.row = item // the Outer View
        msg.title = item.findViewById(R.id.chat_username)

        val textView = item.findViewById<TextView?>(R.id.chat_message)
        msg.avatar = item.findViewById(R.id.image_message_profile)
        msg.menuButton = item.findViewById(R.id.btn_option)

        return msg
      }

      2 -> {
        // Inflates with the Context given to the constructor instead of the parent's.
        val inflater2 = LayoutInflater.from(data as Context?)
        val view3 = inflater2.inflate(R.layout.listview_item_account_fb, parent, false)

        return PageAccountViewHolder(this, view3)
      }

      3 -> {
        val inflaterColorPicker = LayoutInflater.from(parent.context)
        val colorPickerItemView = inflaterColorPicker.inflate(R.layout.adapter_material_color_picker, parent, false)
        // The holder keeps this adapter, and binding reads the colors, fallback and shape back
        // through it.
        return ColorViewHolder(this, colorPickerItemView)
      }

      else -> {
        // Any other mode value is built as a player settings row.
        val controller = host as PlayerControlView
        val settingsViewLayout = LayoutInflater.from(controller.getContext())
          .inflate(androidx.media3.ui.R.layout.exo_styled_settings_list_item, parent, false)
        return ExoSettingsViewHolder(controller, settingsViewLayout)
      }
    }
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (viewType) {
      // Bind view of PlayerSetting.
      0 -> {
        val itemView: ExoSettingsViewHolder = holder as ExoSettingsViewHolder
        // Enabled rows take the full width and wrap their height. Disabled rows get 0×0 params, so
        // they still count as items but take no space.
        if (isSettingOptionEnabled(position)) {
          itemView.itemView.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))
        } else {
          itemView.itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0))
        }

        val title: TextView? = itemView.titleView
        val image: ImageView? = itemView.iconView
        val summary: TextView = itemView.summaryView

        // Title, summary and icon all come from the same row index across the three arrays.
        title!!.setText((data as Array<String?>)[position])

        val string = (extra as Array<String?>)[position]
        if (string == null) {
          summary.setVisibility(View.GONE)
        } else {
          summary.setVisibility(View.VISIBLE)
          summary.setText(string)
        }

        val drawable = (fallback as Array<Drawable?>)[position]
        if (drawable == null) {
          image!!.setVisibility(View.GONE)
        } else {
          image!!.setVisibility(View.VISIBLE)
          image!!.setImageDrawable(drawable)
        }
      }

      4 -> {
        val itemView: ExoSettingsViewHolder = holder as ExoSettingsViewHolder
        // Same binding as mode 0, except that availability comes from the player's commands.
        if (isPlayerOptionEnabled(position)) {
          itemView.itemView.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))
        } else {
          itemView.itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0))
        }

        val title: TextView? = itemView.titleView
        val image: ImageView? = itemView.iconView
        val summary: TextView = itemView.summaryView

        title!!.setText((data as Array<String?>)[position])

        val string = (extra as Array<String?>)[position]
        if (string == null) {
          summary.setVisibility(View.GONE)
        } else {
          summary.setVisibility(View.VISIBLE)
          summary.setText(string)
        }

        val drawable = (fallback as Array<Drawable?>)[position]
        if (drawable == null) {
          image!!.setVisibility(View.GONE)
        } else {
          image!!.setVisibility(View.VISIBLE)
          image!!.setImageDrawable(drawable)
        }
      }

      2 -> {
        val itemHolder3 = holder as PageAccountViewHolder
        val list = (extra as List<PageFbAccount?>?)

        // If the list or its entry is null, nothing is bound and the recycled row keeps what it
        // showed before.
        if (list != null && list!!.get(position) != null) {
          if ((list!!.get(position) as PageFbAccount).getUrlPicture() != null) {
            // Picasso loads the picture from its URL asynchronously. A page without a picture
            // shows ic_account_box instead.
            Picasso.get().load((list!!.get(position) as PageFbAccount).getUrlPicture())
              .into(itemHolder3.avatarView)
          } else {
            itemHolder3.avatarView.setImageResource(R.drawable.ic_account_box)
          }

          // A null name leaves the name view unchanged.
          if ((list!!.get(position) as PageFbAccount).getName() != null) itemHolder3.nameView.text =
            (list!!.get(position) as PageFbAccount).getName()
        }
      }

      3 -> {
        val colorViewHolder = holder as ColorViewHolder

        val btnColorPicker: ColorViewHolder = colorViewHolder
        val colors: ChatAdapter = (btnColorPicker.adapter as ChatAdapter)
        // Rows inside the list use their own color, and later rows use the fallback.
        // Color.parseColor throws on a string it cannot parse.
        val colorHex = if (position < (colors.host as List<String?>).size) (colors.host as List<String?>)[position] else (colors.fallback as String?)!!

        // The tag gives the click view its row index.
        colorViewHolder.clickView.setTag(position)
        colorViewHolder.colorView.setCardBackgroundColor(Color.parseColor(colorHex))

        // A square shape sets the card's radius from color_card_square_radius. Any other shape
        // leaves the layout's radius as it is.
        if (((colors.data) as ColorShape?)!! == ColorShape.SQAURE) {
          colorViewHolder.colorView.setRadius(
            colorViewHolder.colorView
              .getContext()
              .getResources()
              .getDimension(R.dimen.color_card_square_radius)
          )
        }
      }

      1 -> {
        val msgList = holder as ChatViewHolder
        val youtubeVideoId1 = host as String?

        var msg: LiveChatModel?
        var authorName = ""
        var msgText = ""
        // An empty or missing message list binds nothing.
        if (data == null || (data as ArrayList<LiveChatModel?>).size == 0) return

        msg = (data as ArrayList<LiveChatModel?>).get(position)

        // authorName: bolder
        authorName = "<b>" + TextUtils.htmlEncode("${msg!!.userName}") + ":</b>"

        msgText = authorName + " " + TextUtils.htmlEncode("${msg.message}")

        val msgUsername = msgList.title
        val msgAvartar = msgList.avatar
        val optionButton = msgList.menuButton

        msgUsername!!.text = Html.fromHtml(msgText)

        // combined chat: server icon instead of the user's avatar
        if ((banOnServer as Boolean)) {
          if (msg!!.server != null) {
            val server = msg!!.server
            when (server) {
              "YOUTUBE_SERVER" -> msgAvartar!!.setImageResource(R.drawable.ic_circle_youtube)
              "FACEBOOK_SERVER" -> msgAvartar!!.setImageResource(R.drawable.ic_circle_facebook)
              "TWITCH_SERVER" -> msgAvartar!!.setImageResource(R.drawable.ic_circle_twitch)
            }
          }
        } else {
          // In single-server chat, rows without an avatar link hide the avatar.
          if (msg!!.avatarLink != null) {
            msgAvartar!!.visibility = View.VISIBLE
            Picasso.get().load(msg!!.avatarLink).into(msgAvartar)
          } else {
            msgAvartar!!.visibility = View.GONE
          }
        }


        // In combined chat, a message with no server gets no button and no listener. The early
        // return skips the listener set-up below.
        if ((banOnServer as Boolean)) {
          if (msg!!.server == null) {
            optionButton!!.visibility = View.GONE
            optionButton!!.setOnClickListener(null)
            return
          }
          val serverName = msg!!.server
          // An unlisted server string leaves the button's visibility unchanged, but it still gets
          // a listener below.
          when (serverName) {
            "YOUTUBE_SERVER" ->
              optionButton!!.visibility = View.VISIBLE
            "FACEBOOK_SERVER" ->
              optionButton!!.visibility = View.GONE
            "TWITCH_SERVER" ->           // Twitch: no option button on the owner's own messages
              if (!msg!!.isChatOwner()) {
                optionButton!!.visibility = View.VISIBLE
              } else {
                optionButton!!.visibility = View.GONE
              }
          }
        } else {
          // In single-server chat, the server name given to the constructor decides the button,
          // not the message.
          if (youtubeVideoId1 == "YOUTUBE_SERVER") {
            optionButton!!.visibility = View.VISIBLE
          } else if (youtubeVideoId1 == "TWITCH_SERVER") {
            // Twitch: no option button on the owner's own messages
            if (!msg!!.isChatOwner()) optionButton!!.visibility = View.VISIBLE
            else optionButton!!.visibility = View.GONE
          } else {
            optionButton!!.visibility = View.GONE
          }
        }

        // Whether the row's context is an Activity decides the argument order, and that order
        // picks which ChatMessageMenuListener constructor runs.
        if (msgList.row.getContext() is Activity) {
          optionButton!!.setOnClickListener(ChatMessageMenuListener(this, msgList, msg))
        } else {
          optionButton!!.setOnClickListener(ChatMessageMenuListener(this, msg, msgList))
        }
      }

      else -> {
        // Any other mode value is bound as a player settings row, with the same zero-size rule for
        // disabled rows.
        val controller = holder as ExoSettingsViewHolder
        if (isPlayerOptionEnabled(position)) {
          controller.itemView.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))
        } else {
          controller.itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0))
        }

        val title: TextView? = controller.titleView
        val image: ImageView? = controller.iconView
        val summary: TextView = controller.summaryView

        title!!.setText((data as Array<String?>)[position])

        val summaryText = (extra as Array<String?>)[position]
        if (summaryText == null) {
          summary.setVisibility(View.GONE)
        } else {
          summary.setVisibility(View.VISIBLE)
          summary.setText(summaryText)
        }

        val drawable = (fallback as Array<Drawable?>)[position]
        if (drawable == null) {
          image!!.setVisibility(View.GONE)
        } else {
          image!!.setVisibility(View.VISIBLE)
          image!!.setImageDrawable(drawable)
        }
      }
    }
  }
}
