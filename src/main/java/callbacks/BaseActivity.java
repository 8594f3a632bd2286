package callbacks;

/**
 * The screen base under the name that PrivacyPolicyActivity imports: the app's BaseActivity, so that screens
 * built on either name are the same kind of Activity.
 */
public abstract class BaseActivity extends app.sticker.callbacks.BaseActivity {
}
