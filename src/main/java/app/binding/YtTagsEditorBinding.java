/*
 * Binds the tag editor's LinearLayout root together with its EditText input, FlowLayout, category
 * row and scroll, tag box, and four text labels. bind looks up ten child ids in a fixed order, and
 * each lookup runs only once the previous one found a view. If one is missing, it throws a
 * NullPointerException with that view's resource name. getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.widgets.FlowLayout;
import com.dalnetix.lily.live.widgets.MaxHeightScrollView;

import view.RootProvider;

public final class YtTagsEditorBinding implements RootProvider {
    public final LinearLayout root;

    /**
     * Each argument goes to the field of the same name. Nothing is checked here, so the presence
     * checks live in bind.
     */
    public YtTagsEditorBinding(LinearLayout root, EditText tagInput, FlowLayout tagFlow, LinearLayout categoryLayout, LinearLayout tagsBox, HorizontalScrollView categoryScroll, TextView categoryLabel, TextView tagsCount, TextView tagsLabel, TextView tagsMessage) {
        this.root = root;
        this.tagInput = tagInput;
        this.tagFlow = tagFlow;
        this.categoryLayout = categoryLayout;
        this.tagsBox = tagsBox;
        this.categoryScroll = categoryScroll;
        this.categoryLabel = categoryLabel;
        this.tagsCount = tagsCount;
        this.tagsLabel = tagsLabel;
        this.tagsMessage = tagsMessage;
    }

    /**
     * categoryLayout comes from R.id.layoutYtCategories and categoryScroll from
     * R.id.scrollYtCategories.
     */
    public final LinearLayout categoryLayout;
    public final TextView categoryLabel;
    public final LinearLayout tagsBox;
    public final TextView tagsCount;
    public final TextView tagsLabel;
    public final TextView tagsMessage;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * i is set before each lookup and left alone on failure, so it names the missing view. For
     * example, if tvYtTagsCount is absent, the chain stops there and the message carries
     * R.id.tvYtTagsCount's resource name.
     */
    public static YtTagsEditorBinding bind(View view) {
        int i = R.id.edtYtTags;
        EditText tagInputView = (EditText) ViewFinder.findView(i, view);
        if (tagInputView != null) {
            i = R.id.flowYtTags;
            FlowLayout tagFlowLayout = (FlowLayout) ViewFinder.findView(i, view);
            if (tagFlowLayout != null) {
                i = R.id.layoutYtCategories;
                LinearLayout categoriesLayout = (LinearLayout) ViewFinder.findView(i, view);
                if (categoriesLayout != null) {
                    i = R.id.layoutYtTagsBox;
                    LinearLayout tagsBoxLayout = (LinearLayout) ViewFinder.findView(i, view);
                    if (tagsBoxLayout != null) {
                        i = R.id.scrollYtCategories;
                        HorizontalScrollView categoriesScroll = (HorizontalScrollView) ViewFinder.findView(i, view);
                        if (categoriesScroll != null) {
                            i = R.id.scrollYtTags;
                            // scrollYtTags must exist and be a MaxHeightScrollView, but no field
                            // keeps a reference to it.
                            if (((MaxHeightScrollView) ViewFinder.findView(i, view)) != null) {
                                i = R.id.tvYtCategoryLabel;
                                TextView categoryLabelView = (TextView) ViewFinder.findView(i, view);
                                if (categoryLabelView != null) {
                                    i = R.id.tvYtTagsCount;
                                    TextView tagsCountView = (TextView) ViewFinder.findView(i, view);
                                    if (tagsCountView != null) {
                                        i = R.id.tvYtTagsLabel;
                                        TextView tagsLabelView = (TextView) ViewFinder.findView(i, view);
                                        if (tagsLabelView != null) {
                                            i = R.id.tvYtTagsMessage;
                                            TextView tagsMessageView = (TextView) ViewFinder.findView(i, view);
                                            if (tagsMessageView != null) {
                                                // The view passed to bind must be a LinearLayout.
                                                // This cast runs only after all ten lookups succeed,
                                                // so a wrong root type throws ClassCastException at
                                                // this point.
                                                return new YtTagsEditorBinding((LinearLayout) view, tagInputView, tagFlowLayout, categoriesLayout, 
                                                        tagsBoxLayout, categoriesScroll, categoryLabelView, 
                                                        tagsCountView, tagsLabelView, tagsMessageView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName gives the package:type/entry
        // name for i.
        String resourceName = view.getResources().getResourceName(i);
        StringBuilder message = new StringBuilder("Missing required view with ID: ");
        message.append(resourceName);
        throw new NullPointerException(message.toString());
    }

    /**
     * tagFlow is the FlowLayout found under R.id.flowYtTags, and tagInput is the EditText from
     * R.id.edtYtTags.
     */
    public final FlowLayout tagFlow;
    public final EditText tagInput;
    public final HorizontalScrollView categoryScroll;
}
