/*
 * Shows a guide page whose content comes from the fragment arguments: an animated WebP, a looping
 * video or a plain image, chosen by the URL suffix. It can also show a pulsing button that starts
 * the app. initData drives everything, so it needs both the arguments and the inflated view. When
 * showBtn is true it reveals the button, starts the scale animation, marks first launch as done
 * and adds a debounced click. That click asks for privacy consent if needed, then routes by login
 * token. The videoMode flag, set only for .mp4 URLs, lets the lifecycle callbacks pause and resume
 * the shared player field.
 */
package com.zaltavia.android.ui.fragment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.gyf.immersionbar.ImmersionBar
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ClickTimeRefFactory
import com.zaltavia.android.ui.LoginActivity
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.views.PrivacyAgreementPopupView
import com.lxj.xpopup.XPopup
import kotlin.jvm.internal.Ref

class GuideFragment : BaseFragment() {
    /**
     * Set by startJumpAnimation and ended in onStop; stays null when the button is never shown.
     */
    var animator: ObjectAnimator? = null
    /**
     * Non-null only after playVideo, so every use goes through safe calls.
     */
    private var player: SimpleExoPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_guide
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun initData() {
        // Throws if the fragment has no arguments, and the view!! calls below need the view to be
        // created before initData runs.
        arguments!!.apply {
            if (containsKey("imgScaleType")) {

            }

            if (containsKey("imgUrl")) {
                val url = getString("imgUrl")
                url?.let {
                    when {
                        // Suffix checks are case-sensitive, so "intro.MP4" falls through to the
                        // plain Glide branch.
                        it.endsWith(".webp") -> {
                            loadWebpImage(it)
                        }

                        it.endsWith(".mp4") -> {
                            // 视频资源
                            videoMode = true
                            playVideo(it)
                        }

                        else -> {
                            Glide.with(requireActivity()).load(getString("imgUrl")).into(
                                view!!.findViewById<ImageView>(R.id.iv_guide)
                            )
                        }
                    }
                }
            }

            // getBoolean gives false for a missing key, so only an explicit true shows the button.
            if (containsKey("showBtn") && getBoolean("showBtn") == true) {
                view!!.findViewById<TextView>(R.id.tv_jumpto_main)
                    .apply {
                        visibility = View.VISIBLE

                        startJumpAnimation()

                        // ✅ 标记首次启动完成
                        AppSettings.getInstance().saveFirstLaunchDone()

                        // 防抖点击
                        val timeRef =
                            ClickTimeRefFactory.createLongRef(this, "tv_jumpto_main")
                        // The 500 ms window is measured against the time in timeRef, which onClick
                        // updates only on accepted clicks.
                        setOnClickListener(DebounceClickListener(timeRef, 500, this) {
                            // 检查隐私协议状态
                            if (!AppSettings.getInstance().isPrivacyAgreedCached()) {
                                showPrivacyAgreement()
                            } else {
                                // 检查登录状态并跳转
                                checkLoginAndNavigate()
                            }
                        })
                    }
            }
        }
    }

    override fun bindEvents() {}

    override fun onSetup() {

    }

    override fun onStop() {
        super.onStop()
        animator?.end()
    }

    /**
     * 防抖点击监听器
     */
    private class DebounceClickListener(
        private val timeRef: Ref.LongRef,
        private val intervalMillis: Long,
        private val view: View,
        private val onValidClick: () -> Unit
    ) : View.OnClickListener {

        /**
         * Uses strict greater-than: with the last accepted click at 1000 ms, a tap at 1400 or 1500
         * is ignored and leaves timeRef unchanged, while a tap at 1600 (600 > 500) is accepted and
         * stores 1600.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - timeRef.element > intervalMillis) {
                timeRef.element = currentTime
                onValidClick()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    private fun showPrivacyAgreement() {
        // Shows no popup if the fragment is detached. The popup ignores back and outside touches,
        // so the user must pick an option, and cancel leaves the guide page as it is.
        activity?.let { ctx ->
            XPopup.Builder(ctx)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    PrivacyAgreementPopupView(
                        context = ctx,
                        cancel = { /* 不同意时剩留在当前页 */ },
                        confirm = {
                            // 同意隐私协议
                            AppSettings.getInstance().savePrivacyAgreed()

                            // 检查登录状态并跳转
                            checkLoginAndNavigate()
                        })
                )
                .show()
        }
    }

    /**
     * Scales X 1.0 → 1.25 → 1.0 and Y 1.0 → 1.2 → 1.0 over 800 ms, repeating forever. The animator
     * is kept in a field so onStop can end it.
     */
    private fun startJumpAnimation() {
        // 水平方向的缩放动画
        val scaleXValuesHolder2 = PropertyValuesHolder.ofFloat(
            "scaleX", 1.0f, 1.25f, 1.0f
        )
        // 垂直方向的缩放动画
        val scaleYValuesHolder2 = PropertyValuesHolder.ofFloat(
            "scaleY", 1.0f, 1.2f, 1.0f
        )
        // 创建属性动画对象
        animator = ObjectAnimator.ofPropertyValuesHolder(
            view?.findViewById<View>(R.id.tv_jumpto_main),
            scaleXValuesHolder2, scaleYValuesHolder2
        )
        // 设置持续时间
        animator?.duration = 800
        // 设置无限重复
        animator?.repeatCount = ObjectAnimator.INFINITE
        // 启动动画
        animator?.start()
    }

    /**
     * optionalTransform applies CenterInside to the WebP frames while keeping the result animated.
     * Static images load without that transformation.
     */
    private fun loadWebpImage(url: String) {
        Glide.with(requireActivity())
            .load(url)
            .optionalTransform(
                WebpDrawable::class.java,
                WebpDrawableTransformation(CenterInside())
            ).listener(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure itself, such as showing an
                    // error placeholder on the target.
                    return false
                }

                inner class AnimatedDrawableCallback : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationStart(drawable: Drawable?) {
                        super.onAnimationStart(drawable)
                    }

                    override fun onAnimationEnd(drawable: Drawable?) {
                        super.onAnimationEnd(drawable)
                    }
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    (resource as? WebpDrawable)?.run {
                        // -1 makes the animation loop without end instead of using the file's own
                        // loop count.
                        setLoopCount(-1)
                        registerAnimationCallback(AnimatedDrawableCallback())
                    }
                    // Returning false lets Glide still put the drawable into the ImageView.
                    return false
                }

            })
            .into(
                view!!.findViewById<ImageView>(R.id.iv_guide)
            )
    }


    /**
     * 检查登录状态并导航到相应页面
     */
    private fun checkLoginAndNavigate() {
        // A missing settings instance and an empty token both count as logged out.
        val token = AppSettings.getInstanceOrNull()?.getToken()
        
        if (token.isNullOrEmpty()) {
            // 未登录，跳转到登录页
            startActivity(Intent(activity, LoginActivity::class.java))
            // Finishing the host activity keeps back navigation from returning to the guide.
            activity?.finish()
        } else {
            // 已登录，跳转到主页
            Handler().postDelayed({
                // The fragment may be detached during the 100 ms delay, and startActivity on a
                // detached fragment throws.
                if (!isAdded) return@postDelayed
                startActivity(Intent(activity, MainActivity::class.java))
                activity?.finish()
            }, 100)
        }
    }

    var videoMode = false
    /**
     * Covers fragments toggled with show/hide, where onPause and onResume do not fire.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (videoMode) {
            AppLog.debug("onHiddenChanged: $hidden")
            if (hidden) {
                player?.pause()
            } else {
                // Resumes playback from the current position; the player is not re-prepared.
                player?.setPlayWhenReady(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoMode) {
            AppLog.debug("onPause()")
            // 暂停视频
            player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoMode) {
            AppLog.debug("onResume()")
            player?.setPlayWhenReady(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is bound to the PlayerView of this view, so it is released together with the
        // view.
        player?.release()
    }

    private fun playVideo(url: String) {
        // The video view is made visible only on this path. Image modes leave its visibility as
        // the layout sets it.
        view!!.findViewById<PlayerView>(R.id.sv_video).visibility = View.VISIBLE
        // 初始化 ExoPlayer
        player = SimpleExoPlayer.Builder(requireContext()).build()
        view!!.findViewById<PlayerView>(R.id.sv_video)
            .setPlayer(player)
        // 创建媒体源
        val videoUri = Uri.parse(url)
        // Builds the default data source used for the progressive MP4 stream.
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            Util.getUserAgent(requireContext(), "YourApplicationName")
        )
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoUri))
        // 传入媒体源
        player?.prepare(mediaSource)

        player?.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
            }

            // Here player is the fragment field. On STATE_ENDED it seeks to 0 and plays again,
            // which loops the video.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // 播放结束后从头循环播放
                if (playbackState == Player.STATE_ENDED) {
                    player?.seekTo(0)
                    player?.setPlayWhenReady(true)
                }
            }

        })
    }
}
