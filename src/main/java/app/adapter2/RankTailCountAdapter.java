package app.adapter2;

import core.R;

/**
 * Uses the same layout and binding as RankTailAdapter, which it extends.
 */
public class RankTailCountAdapter extends RankTailAdapter {
    public int scoreMode;

    @Override
    public int getLayoutId() {
        return R.layout.item_rank_tail;
    }

    @Override
    public void setScoreMode(int scoreMode) {
        this.scoreMode = scoreMode;
        // The binding (RankTailAdapter's) reads its own field, which this one hides.
        super.setScoreMode(scoreMode);
    }
}
