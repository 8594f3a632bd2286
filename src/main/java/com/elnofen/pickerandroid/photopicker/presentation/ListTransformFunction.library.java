// Library code that R8 merged into ListTransformFunction: kinds 2, 3, 4 and the default are the paging library's
// DataSource map (each element of a page) and mapByPage (the whole page) functions, moved here verbatim. It stays
// out of the build.
package com.elnofen.pickerandroid.photopicker.presentation;

import collections.CollectionExt;

import lambdas.PermissionResult;

import checks.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListTransformFunctionLibrary {
    @Override // mapping.MapFunction
    public Object apply(Object obj) {
        // mapId chooses the transform. Case 1 hands obj and function to
        // UnsplashPickerViewModel.mapValue, and every other case casts obj to a List first.
        switch (this.mapId) {
            case 1:
                return UnsplashPickerViewModel.mapValue(this.function, obj);
            case 2:
                List list = (List) obj;
                PermissionResult permissionResult = this.function;
                Intrinsics.checkNotNullParameter(permissionResult, "$function");
                Intrinsics.checkNotNullExpressionValue(list, "list");
                Iterable iterable = (Iterable) list;
                // The result list is presized from CollectionExt.collectionSize and filled in
                // iteration order with one function result per element, so it has the input's
                // length and order; an empty input gives an empty list.
                ArrayList arrayList = new ArrayList(CollectionExt.collectionSize(iterable));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(permissionResult.invoke(it.next()));
                }
                return arrayList;
            case 3:
                List list2 = (List) obj;
                PermissionResult permissionResult2 = this.function;
                Intrinsics.checkNotNullParameter(permissionResult2, "$function");
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                // The whole list goes to function in a single call, and the result is cast back to
                // List, so a result that is not a List throws ClassCastException; case 4 does
                // exactly the same.
                return (List) permissionResult2.invoke(list2);
            case 4:
                List list3 = (List) obj;
                PermissionResult permissionResult3 = this.function;
                Intrinsics.checkNotNullParameter(permissionResult3, "$function");
                Intrinsics.checkNotNullExpressionValue(list3, "it");
                return (List) permissionResult3.invoke(list3);
            // Any mapId outside 1 to 4 ends up here and maps element by element, exactly like case
            // 2.
            default:
                List list4 = (List) obj;
                PermissionResult permissionResult4 = this.function;
                Intrinsics.checkNotNullParameter(permissionResult4, "$function");
                Intrinsics.checkNotNullExpressionValue(list4, "list");
                Iterable iterable2 = (Iterable) list4;
                ArrayList arrayList2 = new ArrayList(CollectionExt.collectionSize(iterable2));
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(permissionResult4.invoke(it2.next()));
                }
                return arrayList2;
        }
    }

}
