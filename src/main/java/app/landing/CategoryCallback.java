package app.landing;

import com.galdafen.droid.minovan.model.model_landingpage.AllCategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.SinglCategoryItems;

import lh.N_2;
import lh.d_2;
import lh.g_2;

/**
 * Kind 0 handles the all-categories list, and any other kind handles one category.
 */
public final class CategoryCallback implements g_2 {
    public final int kind;
    public final CategoryListController controller;
    public final int categoryId;

    public CategoryCallback(CategoryListController controller, int categoryId, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.categoryId = categoryId;
    }

    @Override
    public void onFailure(d_2 call, Throwable throwable) {
        // Failures are dropped in both modes, so a failed call leaves hasResponse unchanged and
        // shows nothing.
        int ignored = kind;
        if (ignored != 0) {
            ignoreFailure(call, throwable);
        } else {
            ignoreError(call, throwable);
        }
    }

    @Override
    public void onResponse(d_2 call, N_2 response) {
        switch (this.kind) {
            case 0:
                // The all-categories path checks only for a body, while the single-category path
                // also requires HTTP 200.
                Object body = response.b;
                if (body != null) {
                    CategoryListController categoryListController = this.controller;
                    categoryListController.hasResponse = true;
                    categoryListController.showAllCategories((AllCategoryList) body, this.categoryId);
                    break;
                }
                break;
            default:
                Object body2 = response.b;
                if (body2 != null && response.a.A == 200) {
                    CategoryListController categoryListController2 = this.controller;
                    categoryListController2.hasResponse = true;
                    SinglCategoryItems singlCategoryItems = (SinglCategoryItems) body2;
                    categoryListController2.showSingleCategory(singlCategoryItems, this.categoryId, categoryListController2.stickerCount, categoryListController2.categoryName);
                    break;
                }
                break;
        }
    }

    private void ignoreError(d_2 call, Throwable throwable) {
    }

    private void ignoreFailure(d_2 call, Throwable throwable) {
    }
}
