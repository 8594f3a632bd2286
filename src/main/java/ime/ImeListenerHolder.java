package ime;

import app.minovan.ui.OnKeyImeListener;

/**
 * A reference that one screen hands to a view or dialog; kind says whose it is: 1, the text
 * editor fragment, whose key listener on the edit text closes the keyboard and its dialog (the
 * edit text reads the fragment from here); 4, the pack creation screen, held by the sticker
 * preview dialog it opens.
 */
public final class ImeListenerHolder implements OnKeyImeListener {
    public final Object fragment;
    public final int kind;

    /**
     * The owner is kept as an Object whatever kind says; kind is not checked against it here.
     */
    public ImeListenerHolder(Object owner, int kind) {
        this.fragment = owner;
        this.kind = kind;
    }
}
