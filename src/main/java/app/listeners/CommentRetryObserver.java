package app.listeners;

import com.renviren.btjyv.activity.DynamicDetailsActivity;

/**
 * The answer to a comment posted on a dynamic's details screen; handled as a reply is, see
 * CommentSubmitObserver. A failed comment keeps its text in the box so it can be sent again.
 */
public class CommentRetryObserver extends CommentSubmitObserver {

    public CommentRetryObserver(DynamicDetailsActivity activity) {
        super(activity, "评论成功");
    }
}
