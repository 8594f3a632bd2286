package app.models;

import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/** The output of a style model that the cartoonify screen's model holder runs. */
public final class ModelWrapper {
    /**
     * Public and mutable, and null until a result is assigned, so readers must check it.
     */
    public TensorBuffer output;
}
