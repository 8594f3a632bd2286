/*
 * Long-press handler bound to one list position. It passes the emoji at that position in the
 * owner's emojiList to onEmojiLongPress.
 */
package app.emoji.search;

import android.view.View;

public final class EmojiLongClickListener implements View.OnLongClickListener {
    public final EmojiState owner;
    public final int position;

    public EmojiLongClickListener(EmojiState owner, int position) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        EmojiState owner = this.owner;
        owner.onEmojiLongPress.invoke(owner.emojiList.get(this.position));
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
