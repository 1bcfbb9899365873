/*
 * Builds a confirm/cancel message dialog by inflating MessageDialogBinding into the container of a
 * shared UiDialogBinding frame. The title stays hidden until it gets text. The cancel button and
 * its divider show or hide together. Both button clicks first dismiss the dialog when autoDismiss
 * is set, and then call the one OnListener, if any. The listener is handed the dialog, so it can
 * close the dialog itself when autoDismiss is off.
 */
package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.MessageDialogBinding
import app.ui.binding.UiDialogBinding
import com.hjq.base.BaseDialog

/**
 * 消息对话框：标题、内容、取消和确定按钮
 */
class MessageDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val uiBinding = UiDialogBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        /**
         * Attached directly into llUiContainer (attach true), so the message sits inside the
         * frame's body between title and buttons.
         */
        private val messageBinding = MessageDialogBinding.inflate(LayoutInflater.from(context), uiBinding.llUiContainer, true)
        private var listener: OnListener? = null
        private var autoDismiss = true

        init {
            setContentView(uiBinding.root)
            // Hidden by default, so a dialog built without setTitle shows no empty title row.
            uiBinding.tvUiTitle.visibility = View.GONE
            uiBinding.tvUiCancel.setOnClickListener {
                // Dismissal happens before the callback. With autoDismiss false, the default
                // onCancel still dismisses the dialog unless the listener overrides it.
                if (autoDismiss) dismiss()
                listener?.onCancel(dialog)
            }
            uiBinding.tvUiConfirm.setOnClickListener {
                if (autoDismiss) dismiss()
                listener?.onConfirm(dialog)
            }
        }

        fun setTitle(text: CharSequence?): Builder {
            uiBinding.tvUiTitle.text = text
            // Null and "" both hide the title, and any other text shows it.
            uiBinding.tvUiTitle.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            messageBinding.messageText.text = text
            return this
        }

        /**
         * 不设置取消文字时只显示确定按钮
         */
        fun setCancel(text: CharSequence?): Builder {
            uiBinding.tvUiCancel.text = text
            uiBinding.tvUiCancel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The divider copies the cancel button's visibility, so a lone confirm button has no
            // separator beside it.
            uiBinding.vUiLine.visibility = uiBinding.tvUiCancel.visibility
            return this
        }

        fun setConfirm(text: CharSequence?): Builder {
            uiBinding.tvUiConfirm.text = text
            return this
        }

        /**
         * 点击按钮后是否自动关闭
         */
        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun setListener(listener: OnListener): Builder {
            // Only one listener is kept, and a later call replaces the earlier one.
            this.listener = listener
            return this
        }
    }

    /**
     * Only onConfirm must be implemented, because onCancel has a default body.
     */
    interface OnListener {
        /** 确定按钮被点击了 */
        fun onConfirm(dialog: BaseDialog?)

        /** 取消按钮被点击了：默认关闭对话框 */
        fun onCancel(dialog: BaseDialog?) {
            // The dialog can be null here, and then the default does nothing.
            dialog?.dismiss()
        }
    }
}
