// Stand-in for jiecaovideoplayer's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib), served only for the old
// support library with native players, written for this project with the members the app calls: a player view
// whose release() lets go of the shared MediaPlayer (JCMediaManager).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayerStandard extends FrameLayout {

    /** Whether playback starts over at the end. */
    public boolean looping;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        JCMediaManager manager = JCMediaManager.instance();
        if (manager.mediaPlayer != null) {
            manager.mediaPlayer.release();
            manager.mediaPlayer = null;
        }
    }
}
