// Stand-in for jiecaovideoplayer's JCMediaManager (fm.jiecao.jcvideoplayer_lib), served only for the old support
// library with native players, written for this project with the members the app calls: it holds the one
// MediaPlayer that the video players share (none until one plays).
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

public class JCMediaManager {

    private static final JCMediaManager INSTANCE = new JCMediaManager();

    public MediaPlayer mediaPlayer;

    public static JCMediaManager instance() {
        return INSTANCE;
    }
}
