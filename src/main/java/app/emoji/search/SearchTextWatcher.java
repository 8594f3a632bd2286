/*
 * Reacts to edits in the search fragment. Every text change posts a ViewRunnable of kind 2 onto
 * the fragment's view queue. After each edit, the running search job is cancelled and a new
 * SearchTextJob is launched in the app scope on the main dispatcher.
 */
package app.emoji.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import coroutines.AppScope;
import coroutines.CoroutineScopes;
import coroutines.Task;
import mainthread.MainDispatcherHolder;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchFragment owner;

    public SearchTextWatcher(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The owner is assigned to a View here, so SearchFragment is a View subclass; post runs
        // the runnable later on the UI thread.
        final View v = this.owner;
        v.post(new ViewRunnable(v, 2));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final SearchFragment owner = this.owner;
        Task searchJob = owner.searchJob;
        if (searchJob != null) {
            // Cancelling before relaunching leaves only the newest job from this watcher
            // uncancelled.
            searchJob.cancel(null);
        }
        AppScope scope = AppScope.INSTANCE;
        owner.searchJob = CoroutineScopes.launch(
                scope,
                MainDispatcherHolder.dispatcher,
                null,
                new SearchTextJob(owner, editable, null),
                2
        );
    }

}
