/*
 * Retrofit callback for the landing category requests, with the kind choosing the branch: kind 0
 * handles the full category list and any other kind handles one category's items. A usable body
 * marks the controller as answered and goes to the matching show method, along with the category
 * id given at construction. Failures go to one of two private methods that do nothing.
 */
package app.landing;

import com.galdafen.droid.minovan.model.model_landingpage.AllCategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.SinglCategoryItems;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryCallback implements Callback {
    public final int kind;
    public final CategoryListController controller;
    public final int categoryId;

    public CategoryCallback(CategoryListController controller, int categoryId, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.categoryId = categoryId;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        int ignored = kind;
        // The kind picks which no-op handler runs on failure. Neither handler touches the
        // controller, so hasResponse stays false after a failure.
        if (ignored != 0) {
            ignoreFailure(call, throwable);
        } else {
            ignoreError(call, throwable);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                // Kind 0 accepts any body that is not null, without checking the status code, and
                // casts it to AllCategoryList.
                Object body = response.body();
                if (body != null) {
                    CategoryListController categoryListController = this.controller;
                    categoryListController.hasResponse = true;
                    categoryListController.showAllCategories((AllCategoryList) body, this.categoryId);
                    break;
                }
                break;
            default:
                Object body2 = response.body();
                // Other kinds also require status 200. The controller's stickerCount and
                // categoryName are passed through for the header text, so they must be set before
                // the call is made.
                if (body2 != null && response.code() == 200) {
                    CategoryListController categoryListController2 = this.controller;
                    categoryListController2.hasResponse = true;
                    SinglCategoryItems singlCategoryItems = (SinglCategoryItems) body2;
                    categoryListController2.showSingleCategory(singlCategoryItems, this.categoryId, categoryListController2.stickerCount, categoryListController2.categoryName);
                    break;
                }
                break;
        }
    }

    private void ignoreError(Call call, Throwable throwable) {
    }

    private void ignoreFailure(Call call, Throwable throwable) {
    }
}
