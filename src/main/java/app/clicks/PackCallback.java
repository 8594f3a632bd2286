package app.clicks;

/**
 * The pack screen that a pack's menu and image list report to (CreatedNewPackActivity).
 */
public interface PackCallback {
}
