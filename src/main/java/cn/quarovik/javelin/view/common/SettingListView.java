/*
 * Renders an array of ItemEntity rows as a settings list, where each row's style picks which parts
 * of one shared row layout are shown. setListViewData builds the inner adapter, which stores the
 * array and an inflater in the outer view's fields, and registers the row click handler that reads
 * the same array by position. Plain rows report through the row click listener, while check and
 * switch rows report through checked-change listeners set during binding. Both paths end in
 * dispatchItemClick, which stamps the position and result on the entity before calling its
 * callback, and an optional SettingsItemLayoutChange may rewrite or replace a row before it is
 * bound.
 */
package cn.quarovik.javelin.view.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import cn.quarovik.javelin.R;
import cn.quarovik.javelin.util.LayoutUtils;

import java.io.Serializable;

public class SettingListView extends ListView {
    /**
     * Set by the adapter constructor, so it is null until setListViewData runs; handleItemClick
     * indexes it by the clicked position, the same index the adapter uses.
     */
    private ItemEntity[] entities;
    private SettingListAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Colour and drawable fields hold resource ids that bindItemView reads on every bind, so a
     * setter only changes rows bound after it. The -1 default for the item background means no
     * override, since only values above zero are applied.
     */
    private int itemBackgroundColor = -1;
    private int sectionBackgroundColor = R.color.item_section_bg;
    private int sectionTextColor = R.color.text_color;
    private int itemKeyTextColor = R.color.item_key_txt_color;
    private int itemValueTextColor = R.color.text_color;
    private int nextPageDrawable = R.drawable.ico_arrow;

    /**
     * Optional; when null, getView binds every row itself with no layout adjustment.
     */
    private SettingsItemLayoutChange layoutChangeListener;

    public SettingListView(Context context) {
        super(context);
    }

    public SettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Row clicks are the route only for styles without their own toggle, so section, final and
     * disabled rows still reach dispatchItemClick here with a null result.
     */
    private void handleItemClick(AdapterView parent, View view, int position, long id) {
        ItemEntity itemEntity = entities[position];
        ItemStyle itemStyle = itemEntity.getItemStyle();
        // check and switch items report through their own change listeners
        if (itemStyle != ItemStyle.ITEM_STYLE_DEFAULT_CHECK && itemStyle != ItemStyle.ITEM_STYLE_DEFAULT_SWITCH) {
            dispatchItemClick(itemEntity, position, null);
        }
    }

    /**
     * Position and result are written onto the entity before the callback so the callback can read
     * them, and each later dispatch overwrites them. onClickMethod wins when both callbacks are
     * set; with neither, the call only updates the fields. For a switch turned on at row 3, result
     * becomes Boolean.TRUE and position 3.
     */
    public void dispatchItemClick(ItemEntity itemEntity, int position, Object result) {
        itemEntity.position = position;
        itemEntity.result = result;
        if (itemEntity.onClickMethod != null) {
            itemEntity.onClickMethod.run(itemEntity);
        } else if (itemEntity.onClickMethodParam != null) {
            itemEntity.onClickMethodParam.run(itemEntity, itemEntity.getParameterValue());
        }
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    public void setItemKeyTextColor(int itemKeyTextColor) {
        this.itemKeyTextColor = itemKeyTextColor;
    }

    public void setItemLayoutChangeInterface(SettingsItemLayoutChange settingsItemLayoutChange) {
        layoutChangeListener = settingsItemLayoutChange;
    }


    public void setItemValueTxtColor(int itemValueTxtColor) {
        this.itemValueTextColor = itemValueTxtColor;
    }

    /**
     * Replaces the whole data set on each call: a new adapter is created, which also rewires
     * entities, and the click listener is registered again.
     */
    public void setListViewData(ItemEntity[] datas) {
        adapter = new SettingListAdapter(datas);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
    }

    public void setNextPageDrawable(int nextPageDrawable) {
        this.nextPageDrawable = nextPageDrawable;
    }

    public void setSectionBackgroundColor(int sectionBackgroundColor) {
        this.sectionBackgroundColor = sectionBackgroundColor;
    }

    public void setSectionTextColor(int sectionTextColor) {
        this.sectionTextColor = sectionTextColor;
    }

    /**
     * Called from getView with the possibly recycled row; returning null or the same view lets
     * normal binding continue, while any other view is shown as returned, without binding.
     */
    public interface SettingsItemLayoutChange {
        View applyLayout(View view, ItemEntity item);
    }

    /**
     * ITEM_STYLE_WEB_PIC has no case of its own in bindItemView and is drawn like
     * ITEM_STYLE_DEFAULT through the default label.
     */
    public enum ItemStyle {
        ITEM_STYLE_DEFAULT, ITEM_STYLE_VALUE, ITEM_STYLE_DEFAULT_ARROW,
        ITEM_STYLE_VALUE_ARROW, ITEM_STYLE_DEFAULT_CHECK, ITEM_STYLE_DEFAULT_SWITCH, ITEM_STYLE_SECTION, ITEM_STYLE_UNABLE, ITEM_STYLE_FINAL, ITEM_STYLE_WEB_PIC
    }

    /**
     * Describes one row: its style, key and value texts, initial checked state for check and
     * switch rows, callbacks, and the data written back on dispatch. Instances come only from the
     * static factories because the constructor is private, and most setters return this for
     * chaining.
     */
    public static class ItemEntity implements Serializable {
        private ItemStyle itemStyle;
        private String dataKey, dataValue;
        private boolean optionValue;
        private MethodRunnable onClickMethod;
        private MethodParamRunnable onClickMethodParam;
        private boolean portraitLayout = false;
        /**
         * Last dispatch result: null for row clicks, a Boolean for check and switch changes.
         */
        private Object result;
        private Object tag;
        /**
         * Passed as the second argument to onClickMethodParam.
         */
        private Object parameterValue;
        /**
         * 点击位置
         */
        private int position = -1;

        /**
         * Primary callback; it receives the entity with position and result already filled in.
         */
        public interface MethodRunnable {
            void run(ItemEntity itemEntity);
        }

        /**
         * Fallback callback, used only when onClickMethod is null; it also receives
         * parameterValue.
         */
        public interface MethodParamRunnable {
            void run(ItemEntity itemEntity, Object parameterValue);
        }

        /**
         * Creates a key-only row; the value is null and optionValue false, so a check or switch
         * style set later starts unchecked.
         */
        public static ItemEntity createDefault(String dataKey) {
            return new ItemEntity(ItemStyle.ITEM_STYLE_DEFAULT, dataKey, null, false);
        }

        /**
         * Section header row; bindItemView shows only its key in the section layout and attaches
         * no toggle listeners.
         */
        public static ItemEntity createSection(String dataKey) {
            return new ItemEntity(ItemStyle.ITEM_STYLE_SECTION, dataKey, null, false);
        }

        public ItemEntity setOnClickMethod(MethodRunnable onClickMethod) {
            this.onClickMethod = onClickMethod;
            return this;
        }

        public ItemEntity setItemStyle(ItemStyle itemStyle) {
            this.itemStyle = itemStyle;
            return this;
        }

        /**
         * Chainable form of setTag. Passing the string divider makes the row show its divider
         * view.
         */
        public ItemEntity withTag(Object userData) {
            this.tag = userData;
            return this;
        }

        public ItemStyle getItemStyle() {
            return itemStyle;
        }

        public String getDataKey() {
            return dataKey;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        private ItemEntity(ItemStyle itemStyle, String dataKey, String dataValue, boolean optionValue) {
            this.itemStyle = itemStyle;
            this.dataKey = dataKey;
            this.optionValue = optionValue;
            this.dataValue = dataValue;
        }

        public ItemEntity setDataValue(String dataValue) {
            this.dataValue = dataValue;
            return this;
        }

        public String getDataValue() {
            return this.dataValue;
        }

        /**
         * Initial checked state applied to the checkbox or switch on every bind; toggling does not
         * write back to it, and the new state travels only as the dispatch result.
         */
        public boolean isOptionValue() {
            return optionValue;
        }

        public Object getParameterValue() {
            return parameterValue;
        }

        /**
         * Starts false; when true and the value text is non-empty, getView moves the value below
         * the key, but only while a layout change listener is set.
         */
        public boolean isPortraitLayout() {
            return portraitLayout;
        }
    }

    /**
     * Inner class so it can read and write the outer view's colours, entities and inflater.
     */
    public class SettingListAdapter extends BaseAdapter {

        public SettingListAdapter(ItemEntity[] datas) {
            entities = datas;
            inflater = LayoutInflater.from(getContext());
        }

        /**
         * Binds one row in a fixed order: colours first, then reset to clear every part, then the
         * style case shows what it needs, and toggle listeners last. Clearing listeners in reset
         * before setChecked keeps a recycled row from firing the previous item's listener, and
         * attaching them after setChecked keeps binding itself from dispatching.
         */
        private View bindItemView(ItemViewHolder viewHolder, final ItemEntity item, final int position, View convertView) {
            // Resource ids are positive, so the -1 default skips the override and keeps the
            // layout's own background.
            if (itemBackgroundColor > 0) {
                viewHolder.notSectionLayout.setBackgroundResource(itemBackgroundColor);
            }
            viewHolder.nextPageView.setImageDrawable(ContextCompat.getDrawable(getContext(), nextPageDrawable));
            viewHolder.sectionKeyView.setTextColor(ContextCompat.getColor(getContext(), sectionTextColor));
            viewHolder.keyView.setTextColor(ContextCompat.getColor(getContext(), itemKeyTextColor));
            viewHolder.valueView.setTextColor(ContextCompat.getColor(getContext(), itemValueTextColor));
            ItemStyle itemStyle = item.getItemStyle();
            viewHolder.reset();
            switch (itemStyle) {
                case ITEM_STYLE_VALUE: {
                    viewHolder.valueView.setVisibility(View.VISIBLE);
                    viewHolder.valueView.setText(item.getDataValue());
                    viewHolder.keyView.setText(item.getDataKey());
                }
                break;
                case ITEM_STYLE_VALUE_ARROW: {
                    viewHolder.nextPageView.setVisibility(View.VISIBLE);
                    viewHolder.keyView.setText(item.getDataKey());
                    viewHolder.valueView.setVisibility(View.VISIBLE);
                    viewHolder.valueView.setText(item.getDataValue());
                }
                break;
                case ITEM_STYLE_DEFAULT_ARROW: {
                    viewHolder.nextPageView.setVisibility(View.VISIBLE);
                    viewHolder.keyView.setText(item.getDataKey());
                }
                break;
                case ITEM_STYLE_DEFAULT_CHECK: {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.keyView.setText(item.getDataKey());
                    viewHolder.checkBox.setChecked(item.isOptionValue());
                }
                break;
                case ITEM_STYLE_DEFAULT_SWITCH: {
                    viewHolder.switchView.setVisibility(View.VISIBLE);
                    viewHolder.keyView.setText(item.getDataKey());
                    viewHolder.switchView.setChecked(item.isOptionValue());
                }
                break;
                // Section rows return early, so the divider stays hidden from reset and no toggle
                // listeners are attached.
                case ITEM_STYLE_SECTION: {
                    viewHolder.sectionLayout.setVisibility(View.VISIBLE);
                    viewHolder.sectionKeyView.setText(item.getDataKey());
                    viewHolder.notSectionLayout.setVisibility(View.GONE);
                    viewHolder.keyView.setText("");
                    return convertView;
                }
                // Shows key and value like ITEM_STYLE_VALUE, but with the row background set to
                // the white colour resource.
                case ITEM_STYLE_UNABLE: {
                    viewHolder.keyView.setText(item.getDataKey());
                    viewHolder.valueView.setText(item.getDataValue());
                    viewHolder.valueView.setVisibility(VISIBLE);
                    viewHolder.notSectionLayout.setBackground(getResources().getDrawable(R.color.white));
                }
                break;
                // Hides the normal row and shows only the final layout; key and value stay empty
                // from reset.
                case ITEM_STYLE_FINAL: {
                    viewHolder.notSectionLayout.setVisibility(View.GONE);
                    viewHolder.finalLayout.setVisibility(View.VISIBLE);
                }
                break;
                // default sits above ITEM_STYLE_DEFAULT, so any style without its own case falls
                // into the key-only branch.
                default:
                case ITEM_STYLE_DEFAULT: {
                    viewHolder.keyView.setText(item.getDataKey());
                }
                break;
            }
            // The divider appears only when tag equals the string divider; any other tag, or null,
            // hides it.
            viewHolder.dividerView.setVisibility("divider".equals(item.tag) ? View.VISIBLE : View.GONE);
            // position is captured here, so a toggle reports the position of the item bound last
            // to this row.
            viewHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(item, position, buttonView, isChecked));
            viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckBoxChanged(item, position, buttonView, isChecked));
            return convertView;
        }

        private void onCheckBoxChanged(ItemEntity item, int position, CompoundButton buttonView, boolean isChecked) {
            dispatchItemClick(item, position, isChecked);
        }

        private void onSwitchChanged(ItemEntity item, int position, CompoundButton buttonView, boolean isChecked) {
            dispatchItemClick(item, position, isChecked);
        }

        public ItemEntity getEntity(int position) {
            return entities[position];
        }

        /**
         * Turns a row into two lines: the key gets fixed margins and the id android.R.id.text1 so
         * a BELOW rule can refer to it, the value view is detached from its parent and added back
         * to the row layout under the key, and the row is set to 66dp tall.
         */
        public void adjustItemLayout(View convertView) {
            TextView keyView = convertView.findViewById(R.id.settings_list_item_key);
            TextView valueView = convertView.findViewById(R.id.settings_list_item_value);
            RelativeLayout.LayoutParams keyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            keyParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.settings_list_item_margin_left);
            keyParams.topMargin = LayoutUtils.dpToPx(getContext(), 15.0F);
            keyView.setId(android.R.id.text1);
            keyView.setLayoutParams(keyParams);
            ((ViewGroup) valueView.getParent()).removeView(valueView);

            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            vParams.addRule(RelativeLayout.BELOW, android.R.id.text1);
            vParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.settings_list_item_margin_left);

            RelativeLayout cLayout = convertView.findViewById(R.id.settings_list_not_section_layout);
            cLayout.getLayoutParams().height = LayoutUtils.dpToPx(getContext(), 66.0F);
            cLayout.addView(valueView, vParams);
        }

        @Override
        public int getCount() {
            return entities.length;
        }

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever the array order changes.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemEntity item = entities[position];

            // This holder is only filled for a freshly inflated row; in both cases the holder
            // actually used is the one read back from the view's tag below.
            ItemViewHolder viewHolder = new ItemViewHolder();

            if (convertView == null) {
                // Inflated with a null parent, so the root layout params from XML are not applied;
                // the holder is saved as the tag so recycled rows skip the lookups.
                convertView = inflater.inflate(R.layout.item_settings_list, null);
                viewHolder.keyView = convertView.findViewById(R.id.settings_list_item_key);
                viewHolder.valueView = convertView.findViewById(R.id.settings_list_item_value);
                viewHolder.nextPageView = convertView.findViewById(R.id.settings_list_item_nextPage);
                viewHolder.checkBox = convertView.findViewById(R.id.settings_list_item_checkbox);
                viewHolder.notSectionLayout = convertView.findViewById(R.id.settings_list_not_section_layout);
                viewHolder.sectionKeyView = convertView.findViewById(R.id.settings_list_item_section_key);
                viewHolder.switchView = convertView.findViewById(R.id.settings_list_item_switch);
                viewHolder.finalLayout = convertView.findViewById(R.id.setting_finnal_layout);
                viewHolder.sectionLayout = convertView.findViewById(R.id.setting_list_item_section_layout);
                viewHolder.dividerView = convertView.findViewById(R.id.setting_divider_view);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ItemViewHolder) convertView.getTag();
            // Portrait adjustment and the layout change callback both run only when a listener is
            // set.
            if (layoutChangeListener != null) {
                if (item.isPortraitLayout() && !TextUtils.isEmpty(item.getDataValue())) {
                    adjustItemLayout(convertView);
                }
                View result = layoutChangeListener.applyLayout(convertView, item);
                // A different non-null view is returned unbound; null or the same view falls
                // through to normal binding.
                if (result != null && result != convertView) {
                    return result;
                }
            }
            return bindItemView(viewHolder, item, position, convertView);

        }

        /**
         * Caches the row's child views; created once per inflated row and reused through the view
         * tag.
         */
        class ItemViewHolder {
            TextView keyView;
            TextView valueView;
            ImageView nextPageView;
            CheckBox checkBox;
            RelativeLayout notSectionLayout;
            TextView sectionKeyView;
            SwitchCompat switchView;
            LinearLayout finalLayout;
            LinearLayout sectionLayout;
            View dividerView;

            /**
             * Returns every part to hidden or empty and clears both checked listeners, so each
             * style case only has to turn on what it uses.
             */
            void reset() {
                keyView.setText("");
                valueView.setText("");
                nextPageView.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                notSectionLayout.setVisibility(View.VISIBLE);
                sectionKeyView.setText("");
                switchView.setVisibility(View.GONE);
                finalLayout.setVisibility(View.GONE);
                sectionLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                checkBox.setOnCheckedChangeListener(null);
                switchView.setOnCheckedChangeListener(null);
            }
        }
    }
}
