package com.obtetix.getinstagramfollowers.app.Helpers.MediaWatermarkUtils;

/**
 * Callback for the watermark tasks. It is invoked from their onPostExecute or progress hooks.
 */
public interface MediaMergeDelegate {
    /**
     * result_path is null when the merge failed.
     */
    public void mergeFinished(String result_path, int repostMode, Boolean isVideo);
    /**
     * Progress is a fraction (time/duration), not a percentage.
     */
    public void videoMergeProgress(float progress);
}
