/*
 * Background threads can publish the result URI through postValue, which delivers it on the main
 * thread, while observers get only the read-only LiveData view.
 */
package com.galdafen.droid.minovan.tfliteCartoonify.models;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the URI of the cartoonified result.
 */
public class CartoonifiedResultViewModel extends ViewModel
{

    private MutableLiveData<Uri> resultLiveData = new MutableLiveData<>();

    public LiveData<Uri> getCartoonifiedResultLiveData()
    {
        return resultLiveData;
    }

    public void setCartoonifiedResultLiveData(Uri uri)
    {
        resultLiveData.postValue(uri);
    }

}
