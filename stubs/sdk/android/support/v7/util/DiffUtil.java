// Stand-in for the support library's DiffUtil (recyclerview-v7, not served): the longest common subsequence of two lists, sent to an adapter as removals, insertions and changes.
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {
    private DiffUtil() {
    }

    public static DiffResult calculateDiff(Callback cb) {
        return calculateDiff(cb, true);
    }

    /** Moves are reported as a removal and an insertion. */
    public static DiffResult calculateDiff(Callback cb, boolean detectMoves) {
        int n = cb.getOldListSize();
        int m = cb.getNewListSize();
        boolean[][] same = new boolean[n][m];
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                same[i][j] = cb.areItemsTheSame(i, j);
                lcs[i][j] = same[i][j] ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        // walk forward, then dispatch from the end so that earlier positions stay valid
        List<int[]> ops = new ArrayList<>();
        int i = 0;
        int j = 0;
        while (i < n || j < m) {
            if (i < n && j < m && same[i][j] && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                if (!cb.areContentsTheSame(i, j)) {
                    ops.add(new int[]{DiffResult.CHANGE, i, j});
                }
                i++;
                j++;
            } else if (j < m && (i == n || lcs[i][j + 1] >= lcs[i + 1][j])) {
                ops.add(new int[]{DiffResult.INSERT, i, j});
                j++;
            } else {
                ops.add(new int[]{DiffResult.REMOVE, i, j});
                i++;
            }
        }
        return new DiffResult(cb, ops);
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public static class DiffResult {
        static final int CHANGE = 0;
        static final int INSERT = 1;
        static final int REMOVE = 2;

        private final Callback mCallback;
        private final List<int[]> mOps;

        DiffResult(Callback callback, List<int[]> ops) {
            mCallback = callback;
            mOps = ops;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            for (int k = mOps.size() - 1; k >= 0; k--) {
                int[] op = mOps.get(k);
                if (op[0] == CHANGE) {
                    adapter.notifyItemChanged(op[1], mCallback.getChangePayload(op[1], op[2]));
                } else if (op[0] == INSERT) {
                    adapter.notifyItemInserted(op[1]);
                } else {
                    adapter.notifyItemRemoved(op[1]);
                }
            }
        }
    }
}
