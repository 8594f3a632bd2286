/*
 * Bottom-sheet dialog whose ViewPager and tabs switch between an emoji list and sticker packs,
 * with a button that opens a picker for adding items. The two toggles drive onClick, which
 * rebuilds the pager adapter on each click. onCreateView and onResume fire the matching toggle
 * through performClick, so the pager is filled on opening and after resuming. The current mode
 * lives in the static EmojiStickerOptions flag, which is also saved and restored through the
 * instance state bundle. The add button passes the pack ids from the last sticker rebuild to the
 * picker.
 */
package app.stickers;

import app.clicks.LifecycleActions;

import app.landing2.EmojiPagerAdapter;

import emoji.EmojiLoader;

import app.minovan.ui.StickerPickerFragment;

import app.util3.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.dispatch3.PreferenceStore;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.view.ToggleButtonCompat;
import com.google.android.material.tabs.TabLayout;

import com.galdafen.droid.common.extension.log.ToastUtils;

import androidx.fragment.app.FragmentActivity;

import giphy.ui.util.CloseableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.stream.Collectors;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import bellalio.PackDatabase;

public class EmojiStickerFragment extends BottomSheetDialogFragment implements LifecycleActions, View.OnClickListener {


    public ImageView addButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ToggleButtonCompat emojiToggle;
    public ToggleButtonCompat stickerToggle;
    public Context context;
    public View rootView;
    public PackDatabase packRepository;
    /**
     * Time of the last accepted add tap, used to ignore taps less than 1000 ms apart.
     */
    public long lastClickTime = 0;
    /**
     * Replaced on each sticker rebuild; after it, holds the index ids of packs that exist and are
     * not animated.
     */
    public ArrayList<Integer> packIds = new ArrayList<>();

    @Override
    public int getTheme() {
        return R.style.BottomDialog_Custom;
    }

    @Override
    public void reset() {
        // Throws NullPointerException if the dialog is null.
        Objects.requireNonNull(getDialog()).dismiss();
    }

    @Override
    public void release() {
        // Nothing is held beyond the dialog, which reset() closes.
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Kept for the repository, the preference lookup and the FragmentActivity cast in
            // onClick.
            this.context = context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emojiToggle) {
            // With no emojis and no network, the toggles are flipped back to stickers. Only the
            // toggle states change here; the mode flag and the pager are left as they were.
            if(new EmojiLoader(getContext()).getEmojis().isEmpty() && !AppUtils.isNetworkAvailable(getContext())){
                emojiToggle.setChecked(false);
                stickerToggle.setChecked(true);
                ToastUtils.show(getContext(),"Check your connectivity");
            }else {
                // With a network but an empty list, the emojis are treated as still downloading.
                if (new EmojiLoader(getContext()).getEmojis().isEmpty()) {
                    emojiToggle.setChecked(false);
                    stickerToggle.setChecked(true);
                    ToastUtils.show(getContext(), "Emoji is downloading");
                } else {
                    EmojiStickerOptions.setIsEmoji(true);
                    emojiToggle.setChecked(true);
                    stickerToggle.setChecked(false);
                    ArrayList<String> emojiList = new EmojiLoader(getContext()).getEmojis();
                    EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(getChildFragmentManager(), emojiList);
                    viewPager.setAdapter(pagerAdapter);
                    // setupWithViewPager builds the tabs from the new adapter, so the styling call
                    // has to come after it.
                    tabLayout.setupWithViewPager(viewPager);
                    CloseableUtils.styleTabs(tabLayout);
                }
            }
        } else if (v == stickerToggle) {
            EmojiStickerOptions.setIsEmoji(false);
            emojiToggle.setChecked(false);
            stickerToggle.setChecked(true);
            ArrayList<String> packNames = new ArrayList<>();
            ArrayList<String> stickerNames = new ArrayList<>();
            packIds=new ArrayList<>();
            HashMap<Integer, Boolean> emojiChecker = new HashMap<>();
            ArrayList<AddPack> allPacks = packRepository.getAllPacks();
            // Saved index ids from preferences. When none are saved, the loop below adds every
            // pack's index id; for example, 3 packs give their 3 ids.
            packIds = PreferenceStore.loadEmojiIndex(context);
            boolean emojiIdsEmpty = packIds.size() == 0;
            for (int i = 0; i < allPacks.size(); i++) {
                if (emojiIdsEmpty) {
                    packIds.add(allPacks.get(i).getIndexId());
                }
            }
            // Drops ids whose pack is missing or animated.
            packIds=new ArrayList<>(
                    packIds.stream().filter((IndexId) -> {
                        AddPack pack = packRepository.getPackByIndexId(IndexId);
                        return pack != null && !pack.isAnimatedSticker();
                    }).collect(Collectors.toList()));
            ArrayList<Integer> tempList = new ArrayList<>();
            // Keeps only ids whose pack is still found. It also records for each id whether the
            // pack has getShownAsEmoji() equal to 1, with missing packs recorded as false.
            for (int i = 0; i < packIds.size(); i++) {
                AddPack pack = packRepository.getPackByIndexId(packIds.get(i));
                boolean packIsInvalid = pack == null;
                if (!packIsInvalid) {
                    tempList.add(packIds.get(i));
                }
                emojiChecker.put(packIds.get(i), !packIsInvalid && pack.getShownAsEmoji() == 1);
            }
            packIds = tempList;
            for (int index = 0; index < packIds.size(); index++) {
                // Every remaining id got an entry above, so the unboxing here never meets a null.
                if (emojiChecker.get(packIds.get(index))) {
                    // Goes from index id to pack, then to its database id, and looks the pack up
                    // by that id for its name and sticker list.
                    long packId = packRepository.getPackByIndexId(packIds.get(index)).getId();
                    // Packs without a name are skipped, so packNames and stickerNames stay aligned
                    // index by index.
                    if (packRepository.getPackById(packId).getPackName() != null) {
                        packNames.add(packRepository.getPackById(packId).getPackName());
                        stickerNames.add(packRepository.getPackById(packId).getStickerList());
                    }
                }
            }
            // The adapter gets the two parallel lists: pack names for the tabs and sticker lists
            // for the pages.
            EmojiPagerAdapter emoJiAdapter = new EmojiPagerAdapter(getChildFragmentManager(), packNames, stickerNames);
            viewPager.setAdapter(emoJiAdapter);
            tabLayout.setupWithViewPager(viewPager);
            CloseableUtils.styleTabs(tabLayout);
        } else if (v == addButton) {
            // Debounce: with an accepted tap at 5000 ms, a tap at 5600 is ignored and one at 6100
            // is accepted. Ignored taps don't move lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // Passes emojis in emoji mode, otherwise the packIds from the last sticker rebuild.
            // context must be a FragmentActivity for the fragment manager cast.
            StickerPickerFragment.newInstance(
                    this,
                    EmojiStickerOptions.isIsEmoji() ? new EmojiLoader(getContext()).getEmojis() : null,
                    EmojiStickerOptions.isIsEmoji() ? null : packIds
            ).show(
                    ((FragmentActivity) context).getSupportFragmentManager(),
                    "ActionBottomDialogSettings"
            );

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bot_picker_emoji_sticker, container, false);
        // Restores the mode before the toggles are clicked, so onResume picks the saved mode.
        if (savedInstanceState != null) {
            EmojiStickerOptions.setIsEmoji(savedInstanceState.getBoolean("sticker_is_emoji"));
        }
        emojiToggle = rootView.findViewById(R.id.emoji_btn);
        stickerToggle = rootView.findViewById(R.id.sticker_btn);
        addButton = rootView.findViewById(R.id.fabAdd);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewpager);
        // Built here because it needs the context stored in onAttach.
        packRepository = new PackDatabase(context, 0);
        emojiToggle.setOnClickListener(this);
        stickerToggle.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The first mode depends on whether emojis are already available, falling back to
        // stickers.
        if (new EmojiLoader(getContext()).getEmojis().isEmpty()) {
            stickerToggle.performClick();
        } else {
            emojiToggle.performClick();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so on first opening the adapter is built a second time for the
        // current mode.
        if (EmojiStickerOptions.isIsEmoji()) {
            emojiToggle.performClick();
        } else {
            stickerToggle.performClick();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing removes whatever the superclass stored, leaving only the mode flag in the
        // bundle.
        outState.clear();
        outState.putBoolean("sticker_is_emoji", EmojiStickerOptions.isIsEmoji());
    }
}
