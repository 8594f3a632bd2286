// Stand-in for the TensorFlow Lite runtime (org.tensorflow:tensorflow-lite, whose interpreter is native code built
// for Android devices and can't load on this host). TensorFlow Lite's own API (InterpreterApi, Model of the support
// library) finds the runtime under this class name. The interpreter it makes reads the placeholder model files that
// ship in src/main/assets as a plain transform: "shape" gives the input and output tensor's shape, "gain" scales the
// red, green and blue values, "lift" adds a colour cast to them and "levels" posterises each channel to that many
// values. Tensors hold floats in -1..1.
package org.tensorflow.lite;

import org.tensorflow.lite.nnapi.NnApiDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class InterpreterFactoryImpl implements InterpreterFactoryApi {

    @Override
    public InterpreterApi create(File modelFile, InterpreterApi.Options options) {
        try {
            return create(ByteBuffer.wrap(Files.readAllBytes(modelFile.toPath())), options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the model " + modelFile, e);
        }
    }

    @Override
    public InterpreterApi create(ByteBuffer model, InterpreterApi.Options options) {
        byte[] bytes = new byte[model.remaining()];
        model.duplicate().get(bytes);
        return new StyleInterpreter(new String(bytes, StandardCharsets.UTF_8));
    }

    @Override
    public String runtimeVersion() {
        return "stand-in";
    }

    @Override
    public String schemaVersion() {
        return "3";
    }

    @Override
    public NnApiDelegate.PrivateInterface createNnApiDelegateImpl(NnApiDelegate.Options options) {
        throw new UnsupportedOperationException("No NNAPI on this host");
    }

    /** One style: the placeholder model's shape, gains and levels. */
    static final class StyleInterpreter implements InterpreterApi {
        int[] shape = {1, 1, 1, 3};
        final float[] gain = {1f, 1f, 1f};
        final float[] lift = {0f, 0f, 0f};
        int levels = 256;

        StyleInterpreter(String model) {
            for (String line : model.split("\n")) {
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("shape")) {
                    shape = new int[words.length - 1];
                    for (int i = 1; i < words.length; i++) {
                        shape[i - 1] = Integer.parseInt(words[i]);
                    }
                } else if (words[0].equals("gain")) {
                    for (int i = 0; i < 3; i++) {
                        gain[i] = Float.parseFloat(words[i + 1]);
                    }
                } else if (words[0].equals("lift")) {
                    for (int i = 0; i < 3; i++) {
                        lift[i] = Float.parseFloat(words[i + 1]);
                    }
                } else if (words[0].equals("levels")) {
                    levels = Integer.parseInt(words[1]);
                }
            }
        }

        @Override
        public void run(Object input, Object output) {
            FloatBuffer in = floats((ByteBuffer) input);
            FloatBuffer out = floats((ByteBuffer) output);
            for (int i = 0; in.hasRemaining() && out.hasRemaining(); i++) {
                float value = Math.max(0f, Math.min(1f, (in.get() + 1f) / 2f * gain[i % 3] + lift[i % 3]));
                float posterised = Math.round(value * (levels - 1)) / (float) (levels - 1);
                out.put(posterised * 2f - 1f);
            }
        }

        private static FloatBuffer floats(ByteBuffer buffer) {
            ByteBuffer view = buffer.duplicate().order(buffer.order());
            view.rewind();
            return view.asFloatBuffer();
        }

        @Override
        public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
            run(inputs[0], outputs.get(0));
        }

        @Override
        public void allocateTensors() {
        }

        @Override
        public void resizeInput(int index, int[] dims) {
            shape = dims.clone();
        }

        @Override
        public void resizeInput(int index, int[] dims, boolean strict) {
            resizeInput(index, dims);
        }

        @Override
        public int getInputTensorCount() {
            return 1;
        }

        @Override
        public int getInputIndex(String name) {
            return 0;
        }

        @Override
        public Tensor getInputTensor(int index) {
            return new FloatTensor(shape);
        }

        @Override
        public int getOutputTensorCount() {
            return 1;
        }

        @Override
        public int getOutputIndex(String name) {
            return 0;
        }

        @Override
        public Tensor getOutputTensor(int index) {
            return new FloatTensor(shape);
        }

        @Override
        public Long getLastNativeInferenceDurationNanoseconds() {
            return null;
        }

        @Override
        public void close() {
        }
    }

    /** A float tensor of the given shape. */
    static final class FloatTensor implements Tensor {
        final int[] shape;

        FloatTensor(int[] shape) {
            this.shape = shape;
        }

        @Override
        public DataType dataType() {
            return DataType.FLOAT32;
        }

        @Override
        public int numDimensions() {
            return shape.length;
        }

        @Override
        public int numBytes() {
            return numElements() * 4;
        }

        @Override
        public int numElements() {
            int count = 1;
            for (int dim : shape) {
                count *= dim;
            }
            return count;
        }

        @Override
        public int[] shape() {
            return shape.clone();
        }

        @Override
        public int[] shapeSignature() {
            return shape.clone();
        }

        @Override
        public int index() {
            return 0;
        }

        @Override
        public String name() {
            return "image";
        }

        @Override
        public QuantizationParams quantizationParams() {
            return new QuantizationParams(0f, 0);
        }

        @Override
        public ByteBuffer asReadOnlyBuffer() {
            return ByteBuffer.allocate(0).asReadOnlyBuffer();
        }
    }
}
