/*
 * Plays one local file, whose path arrives in the "PATH" extra, in a FunVideoView, and keeps a
 * seek bar and two time labels in step with playback. The view's callbacks drive the UI: onPlay
 * sizes the seek bar to the clip length, onPlayPosition moves it and updates the labels, and
 * onPlayCompleted fills it. Dragging the bar works the other way, turning the bar position into a
 * percentage for seekbyfile. The screen is forced to landscape, the video area is resized on
 * orientation changes, and playback is stopped when the activity is destroyed.
 */
package management.lxgdgj.com.xmcamera.act

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

import java.text.SimpleDateFormat
import java.util.Date

import management.lxgdgj.com.xmcamera.R
import management.lxgdgj.com.xmcamera.widget.FunVideoView

class PlayVideoActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_play_video
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("查看")
        playVideo()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun playVideo() {
        // The !! throws if the extra is absent, so callers must always supply PATH.
        val path = intent.getStringExtra("PATH")!!
        // Only mp4 paths show the progress row; other files, such as pictures opened from the
        // album, get no seek controls.
        if (path.endsWith("mp4")) {
            findViewById<LinearLayout>(R.id.li_progress).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.li_progress).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(path)) {
            findViewById<FunVideoView>(R.id.mFunVideoView).also {
                it.setVideoPath(path)
            }.setOnVideoPlayListener(object : FunVideoView.onVideoPlayListener {
                override fun onPlayPosition(position: Long) {
                    // Progress is the offset from startTime, in the same unit the view reports,
                    // and matches the bar max set in onPlay.
                    findViewById<AppCompatSeekBar>(R.id.seekBar).progress =
                        (position - findViewById<FunVideoView>(R.id.mFunVideoView).startTime).toInt()

                    // Here position is treated as seconds since the epoch and shown as a date and
                    // time.
                    findViewById<TextView>(R.id.tv_time).text = getTime2(position * 1000)

                    // The elapsed and total parts are treated as seconds and multiplied by 1000
                    // for getTime, so an offset of 75 gives "00:01:15".
                    findViewById<TextView>(R.id.tv_progress).text =
                        getTime(
                            (position - findViewById<FunVideoView>(R.id.mFunVideoView).startTime) * 1000
                        ) + "/" + getTime(((findViewById<FunVideoView>(R.id.mFunVideoView).endTime - findViewById<FunVideoView>(
                            R.id.mFunVideoView
                        ).startTime) * 1000).toLong())

                    System.out.println("seek播放" + position)
                }

                override fun onPlayCompleted() {
                    findViewById<AppCompatSeekBar>(R.id.seekBar).progress =
                        findViewById<AppCompatSeekBar>(R.id.seekBar).max
                }

                override fun onPlay(bgn: Long, due: Long) {
                    // The bar range is the clip span due - bgn, so progress 0 is the start of the
                    // clip.
                    findViewById<AppCompatSeekBar>(R.id.seekBar).max = (due - bgn).toInt()
                    findViewById<TextView>(R.id.tv_progress).text = "00:00/" + getTime(due - bgn)
                }
            })
        }

        findViewById<AppCompatSeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Converts the bar position to a whole percentage of the clip: progress 30 of
                    // max 120 gives 25. Only user drags seek, so progress set from onPlayPosition
                    // does not feed back into a seek.
                    findViewById<FunVideoView>(R.id.mFunVideoView).seekbyfile(((progress * 100) / (seekBar!!.max)))
                }
                System.out.println("seek" + progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFunVideoViewSize()
    }

    /**
     * In landscape the video area fills the height; in portrait its height is set to the screen
     * width, which makes the area square.
     */
    private fun updateFunVideoViewSize() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<RelativeLayout>(R.id.rl_video_content).layoutParams.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<RelativeLayout>(R.id.rl_video_content).layoutParams.height = getWidth()
        }
    }

    private fun getWidth(): Int {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = wm.defaultDisplay.width
        return size
    }

    /**
     * SimpleDateFormat here uses the device's default time zone and locale.
     */
    fun getTime2(time: Long): String { //时间戳转回时间
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(time)
        return simpleDateFormat.format(date)
    }

    /**
     * Splits milliseconds into hh:mm:ss with each part padded to two digits. Hours wrap every 24,
     * and 3,725,000 ms gives "01:02:05".
     */
    fun getTime(mss: Long): String { //用毫秒做参数
        val hours = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60) //时
        val minutes = mss % (1000 * 60 * 60) / (1000 * 60) //分
        val seconds = mss % (1000 * 60) / 1000 //秒
        var str = ""
        str += if (hours < 10) "0${hours}:" else "${hours}:"
        str += if (minutes < 10) "0${minutes}:" else "${minutes}:"
        str += if (seconds < 10) "0${seconds}" else "${seconds}"
        return str
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<FunVideoView>(R.id.mFunVideoView).stopPlayback()
    }
}
