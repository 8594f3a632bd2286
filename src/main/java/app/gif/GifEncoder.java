/*
 * Encodes bitmaps one at a time into an animated GIF89a stream. Callers call start once, addFrame
 * once per frame and finish once, in that order. addFrame flattens the bitmap with loadPixels and
 * trains a 256-colour palette with buildPalette, which also maps each pixel to an index. It then
 * writes the control blocks, the colour table and the compressed data from encodeLzw. These steps
 * hand data over through fields, so rgbPixels, palette, indexedPixels, colorDepth and paletteSize
 * only hold meaningful values between those calls. firstFrame decides whether the palette is
 * written as the global table or as a local one.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.OutputStream;

public final class GifEncoder {
   /**
    * Bits per palette index. buildPalette sets it to 8, and encodeLzw uses it as the LZW minimum
    * code size.
    */
   public int colorDepth;
   /**
    * Colour-table size field N, which declares 2^(N+1) entries. buildPalette sets 7, which means
    * 256 entries.
    */
   public int paletteSize;
   public boolean firstFrame;
   public int width;
   public int height;
   /**
    * One palette index per pixel in row-major order. buildPalette fills it and encodeLzw reads it.
    */
   public byte[] indexedPixels;
   /**
    * Controls roughly which fraction of pixels trains the palette (1 in sampleFactor). It divides
    * the frame length, so it must be at least 1 for frames of 1509 or more bytes.
    */
   public int sampleFactor;
   /**
    * 768 bytes holding 256 RGB triplets, ordered by palette index.
    */
   public byte[] palette;
   /**
    * Three bytes per pixel, stored blue, green, red as written by loadPixels. buildPalette sets it
    * to null once quantizing is done.
    */
   public byte[] rgbPixels;
   /**
    * Loop count written in the NETSCAPE2.0 block; by convention 0 loops forever.
    */
   public int repeatCount;
   /**
    * Frame delay in hundredths of a second, written into every graphic control extension.
    */
   public int delay;
   public Bitmap frameBitmap;
   public OutputStream out;
   public boolean started;
   /**
    * Marks which palette indices occur in the current frame; buildPalette clears and refills it
    * for each frame.
    */
   public boolean[] usedColors;
   public boolean transparent;

   // Writes the GIF89a header; the logical screen, global palette and loop extension follow with
   // the first frame.
   public final void start(OutputStream os) throws IOException {
      this.out = os;
      this.firstFrame = true;
      // The array is created here and buildPalette writes into it, so start must run before the
      // first addFrame.
      this.usedColors = new boolean[256];
      for(int n = 0; n < 6; ++n) {
         this.out.write((byte)"GIF89a".charAt(n));
      }

      this.started = true;
   }

   // The first frame's size becomes the image size unless width was set; later frames are drawn
   // onto that size by loadPixels.
   public final void addFrame(Bitmap frame) throws IOException {
      if(this.width == 0) {
         this.width = frame.getWidth();
         this.height = frame.getHeight();
      }

      this.frameBitmap = frame;
      // loadPixels has to come before buildPalette, because buildPalette reads rgbPixels and then
      // sets it to null.
      this.loadPixels();
      this.buildPalette();
      // The screen descriptor, the global table and the loop extension must come before the first
      // image, right after the header.
      if(this.firstFrame) {
         this.writeLogicalScreenDescriptor();
         this.writePalette();
         this.writeNetscapeExtension();
      }

      this.writeGraphicControlExtension();
      this.writeImageDescriptor();
      // Later frames put their own palette directly after the image descriptor, whose 0x80 flag
      // announces it.
      if(!this.firstFrame) {
         this.writePalette();
      }

      this.encodeLzw();
      // Cleared only here, because writeImageDescriptor and the branches above still read the
      // first-frame state.
      this.firstFrame = false;
   }

   public final void finish() throws IOException {
      // The trailer ends the GIF.
      this.out.write(59);
      // Pushes out buffered bytes; the stream is not closed, so the caller keeps ownership of it.
      this.out.flush();
      this.started = false;
   }

   public final void writeLogicalScreenDescriptor() throws IOException {
      // Screen size, then a global colour table (0x80) of 8-bit colour resolution (0x70), unsorted,
      // with 2^(paletteSize+1) entries; background colour 0 and square pixels.
      this.writeShort(this.width);
      this.writeShort(this.height);
      this.out.write(240 | this.paletteSize);
      this.out.write(0);
      this.out.write(0);
   }

   public final void writeImageDescriptor() throws IOException {
      // Image separator, position 0,0 and the frame size. The first frame uses the global colour
      // table; later ones carry a local table (0x80) of their own palette.
      this.out.write(44);
      this.writeShort(0);
      this.writeShort(0);
      this.writeShort(this.width);
      this.writeShort(this.height);
      this.out.write(this.firstFrame ? 0 : 128 | this.paletteSize);
   }

   // Quantizes rgbPixels to a 256-color palette with a self-organizing network and maps every pixel to it.
   public final void buildPalette() {
      // rgbPixels must have been filled by loadPixels; length is three bytes per pixel.
      byte[] pixels = this.rgbPixels;
      int length = pixels.length;
      int pixelCount = length / 3;
      this.indexedPixels = new byte[pixelCount];
      int sample = this.sampleFactor;
      int[] netIndex = new int[256];
      int[] bias = new int[256];
      int[] frequency = new int[256];
      int[] radPower = new int[32];
      int[][] network = new int[256][];
      // Every neuron starts on the grey diagonal in 4-bit fixed point: n=255 gives 4080, which is
      // 255<<4. Frequencies start at 256, equal for all, and biases start at 0.
      for (int n = 0; n < 256; n++) {
         int[] entry = new int[4];
         network[n] = entry;
         int value = (n << 12) / 256;
         entry[2] = value;
         entry[1] = value;
         entry[0] = value;
         frequency[n] = 256;
         bias[n] = 0;
      }
      // Frames under 1509 bytes (about 503 pixels) are trained on every pixel.
      int step = 1509;
      if (length < 1509) {
         sample = 1;
      }
      // The learning rate alpha shrinks by alpha/alphaDecrement once per cycle; a sample factor of
      // 10 gives 33.
      int alphaDecrement = (sample - 1) / 3 + 30;
      // samplePixels is how many samples are trained, split into 100 cycles of delta samples each.
      // A 100×100 frame (30000 bytes) with sample 10 gives 1000 samples and delta 10.
      int samplePixels = length / (sample * 3);
      int delta = samplePixels / 100;
      // Neighbour weights for the starting radius 32: n=0 gives 262144, so factor/262144 later
      // moves the nearest neighbour the full way, and farther neighbours move less.
      for (int n = 0; n < 32; n++) {
         radPower[n] = (1024 - n * n) * 256 / 1024 * 1024;
      }
      // The step is three times a prime that does not divide the length, so the walk does not fall
      // into a short repeating cycle. For example, 30000 % 499 is 60, so the step is 1497; the
      // default 1509 is 3×503.
      if (length < 1509) {
         step = 3;
      } else if (length % 499 != 0) {
         step = 1497;
      } else if (length % 491 != 0) {
         step = 1473;
      } else if (length % 487 != 0) {
         step = 1461;
      }
      // The radius is kept scaled by 64 (32<<6 = 2048) so that it can shrink smoothly.
      int radiusScaled = 2048;
      int processed = 0;
      int radius = 32;
      int position = 0;
      int alpha = 1024;
      while (processed < samplePixels) {
         // Samples are shifted into the same 4-bit fixed point as the network.
         int blue = (pixels[position] & 0xff) << 4;
         int green = (pixels[position + 1] & 0xff) << 4;
         int red = (pixels[position + 2] & 0xff) << 4;
         int bestDistance = Integer.MAX_VALUE;
         int bestBiasDistance = Integer.MAX_VALUE;
         int bestIndex = -1;
         int bestBiasIndex = -1;
         // Finds both the plain closest neuron and the best one after subtracting bias. Every
         // neuron's frequency also decays by 1/1024, and that amount is added to its bias.
         for (int n = 0; n < 256; n++) {
            int[] entry = network[n];
            int blueDistance = entry[0] - blue;
            if (blueDistance < 0) {
               blueDistance = -blueDistance;
            }
            int greenDistance = entry[1] - green;
            if (greenDistance < 0) {
               greenDistance = -greenDistance;
            }
            int redDistance = entry[2] - red;
            if (redDistance < 0) {
               redDistance = -redDistance;
            }
            int distance = blueDistance + greenDistance + redDistance;
            if (distance < bestDistance) {
               bestIndex = n;
               bestDistance = distance;
            }
            int biasDistance = distance - (bias[n] >> 12);
            if (biasDistance < bestBiasDistance) {
               bestBiasIndex = n;
               bestBiasDistance = biasDistance;
            }
            int betaFrequency = frequency[n] >> 10;
            frequency[n] -= betaFrequency;
            bias[n] += betaFrequency << 10;
         }
         // The plain winner gains frequency and loses bias, which makes it harder to win in the
         // biased search. This spreads samples over more palette entries.
         frequency[bestIndex] += 64;
         bias[bestIndex] -= 65536;
         // The biased winner moves toward the sample by alpha/1024; at the start, alpha 1024 moves
         // it all the way.
         int[] winner = network[bestBiasIndex];
         winner[0] -= (winner[0] - blue) * alpha / 1024;
         winner[1] -= (winner[1] - green) * alpha / 1024;
         winner[2] -= (winner[2] - red) * alpha / 1024;
         if (radius != 0) {
            // Move the neighbours of the winner towards the sample as well
            int low = bestBiasIndex - radius;
            // The bounds are exclusive, so clamping to -1 and 256 keeps updated neighbours within
            // 0..255.
            if (low < -1) {
               low = -1;
            }
            int high = bestBiasIndex + radius;
            if (high > 256) {
               high = 256;
            }
            int up = bestBiasIndex + 1;
            int down = bestBiasIndex - 1;
            int radiusIndex = 1;
            while (up < high || down > low) {
               // radPower is indexed by distance from the winner, so neurons farther away move
               // less.
               int factor = radPower[radiusIndex++];
               if (up < high) {
                  int[] neighbour = network[up++];
                  try {
                     neighbour[0] -= (neighbour[0] - blue) * factor / 262144;
                     neighbour[1] -= (neighbour[1] - green) * factor / 262144;
                     neighbour[2] -= (neighbour[2] - red) * factor / 262144;
                  } catch (Exception e) {
                  }
               }
               if (down > low) {
                  int[] neighbour = network[down--];
                  try {
                     neighbour[0] -= (neighbour[0] - blue) * factor / 262144;
                     neighbour[1] -= (neighbour[1] - green) * factor / 262144;
                     neighbour[2] -= (neighbour[2] - red) * factor / 262144;
                  } catch (Exception e) {
                  }
               }
            }
         }
         // Positions wrap modulo the byte length and always land on the blue byte of a pixel,
         // because the step is a multiple of 3.
         position += step;
         if (position >= length) {
            position -= length;
         }
         processed++;
         // With fewer than 100 samples, delta would be 0; forcing it to 1 avoids a division by
         // zero.
         if (delta == 0) {
            delta = 1;
         }
         // Once per cycle, alpha and the radius decay. 2048 becomes 1980, which gives a radius of
         // 30. A radius of 1 or less turns neighbour updates off, and the weights are rebuilt with
         // the current alpha.
         if (processed % delta == 0) {
            alpha -= alpha / alphaDecrement;
            radiusScaled -= radiusScaled / 30;
            radius = radiusScaled >> 6;
            if (radius <= 1) {
               radius = 0;
            }
            for (int n = 0; n < radius; n++) {
               int radiusSquared = radius * radius;
               radPower[n] = (radiusSquared - n * n) * 256 / radiusSquared * alpha;
            }
         }
      }
      // Drops the 4 fraction bits back to 0..255 and records each neuron's original index in
      // entry[3], because the sort below reorders the entries.
      for (int n = 0; n < 256; n++) {
         int[] entry = network[n];
         entry[0] >>= 4;
         entry[1] >>= 4;
         entry[2] >>= 4;
         entry[3] = n;
      }
      // Sort the network by green value and build the lookup index
      int previousColor = 0;
      int startPosition = 0;
      // Selection sort by green. A run of equal green values at positions 10..13 sets netIndex for
      // that green to (10+14)>>1 = 12, the midpoint where searches begin.
      for (int n = 0; n < 256; n++) {
         int[] entry = network[n];
         int smallestValue = entry[1];
         int smallestPosition = n;
         for (int m = n + 1; m < 256; m++) {
            int value = network[m][1];
            if (value < smallestValue) {
               smallestValue = value;
               smallestPosition = m;
            }
         }
         int[] smallest = network[smallestPosition];
         if (n != smallestPosition) {
            for (int channel = 0; channel < 4; channel++) {
               int swap = smallest[channel];
               smallest[channel] = entry[channel];
               entry[channel] = swap;
            }
         }
         // On each new green value, the previous value's run is closed, and every green value
         // skipped over points to the current position.
         if (smallestValue != previousColor) {
            netIndex[previousColor] = (startPosition + n) >> 1;
            while (++previousColor < smallestValue) {
               netIndex[previousColor] = n;
            }
            startPosition = n;
            previousColor = smallestValue;
         }
      }
      // The last run is closed against position 255, and any higher green values also start at
      // 255.
      netIndex[previousColor] = (startPosition + 255) >> 1;
      for (int n = previousColor + 1; n < 256; n++) {
         netIndex[n] = 255;
      }
      byte[] colorMap = new byte[768];
      int[] order = new int[256];
      // Inverts entry[3] so the palette is laid out by original neuron index, which is the index
      // later stored in indexedPixels.
      for (int n = 0; n < 256; n++) {
         order[network[n][3]] = n;
      }
      int offset = 0;
      for (int n = 0; n < 256; n++) {
         int[] entry = network[order[n]];
         colorMap[offset] = (byte) entry[0];
         colorMap[offset + 1] = (byte) entry[1];
         colorMap[offset + 2] = (byte) entry[2];
         offset += 3;
      }
      this.palette = colorMap;
      // Swap each palette entry from BGR to RGB
      byte[] palette = this.palette;
      boolean[] usedColors = this.usedColors;
      for (int n = 0; n < palette.length; n += 3) {
         byte first = palette[n];
         palette[n] = palette[n + 2];
         palette[n + 2] = first;
         usedColors[n / 3] = false;
      }
      int pixelOffset = 0;
      for (int n = 0; n < pixelCount; n++) {
         byte[] source = this.rgbPixels;
         int blue = source[pixelOffset] & 0xff;
         int green = source[pixelOffset + 1] & 0xff;
         int red = source[pixelOffset + 2] & 0xff;
         pixelOffset += 3;
         // The search starts at the sorted position for the pixel's green value and walks both
         // ways. A direction stops once its green difference alone reaches the best distance,
         // because entries are sorted by green. The starting bound of 1000 is above the largest
         // possible sum of 765, so the first entry checked is always accepted.
         int above = netIndex[green];
         int below = above - 1;
         int bestDistance = 1000;
         int bestIndex = -1;
         while (above < 256 || below >= 0) {
            if (above < 256) {
               int[] entry = network[above];
               int distance = entry[1] - green;
               if (distance >= bestDistance) {
                  above = 256;
               } else {
                  above++;
                  if (distance < 0) {
                     distance = -distance;
                  }
                  // Partial sums let red be skipped when green plus blue is already no better.
                  int blueDistance = entry[0] - blue;
                  if (blueDistance < 0) {
                     blueDistance = -blueDistance;
                  }
                  distance += blueDistance;
                  if (distance < bestDistance) {
                     int redDistance = entry[2] - red;
                     if (redDistance < 0) {
                        redDistance = -redDistance;
                     }
                     distance += redDistance;
                     if (distance < bestDistance) {
                        bestIndex = entry[3];
                        bestDistance = distance;
                     }
                  }
               }
            }
            if (below >= 0) {
               int[] entry = network[below];
               int distance = green - entry[1];
               if (distance >= bestDistance) {
                  below = -1;
               } else {
                  below--;
                  if (distance < 0) {
                     distance = -distance;
                  }
                  int blueDistance = entry[0] - blue;
                  if (blueDistance < 0) {
                     blueDistance = -blueDistance;
                  }
                  distance += blueDistance;
                  if (distance < bestDistance) {
                     int redDistance = entry[2] - red;
                     if (redDistance < 0) {
                        redDistance = -redDistance;
                     }
                     distance += redDistance;
                     if (distance < bestDistance) {
                        bestIndex = entry[3];
                        bestDistance = distance;
                     }
                  }
               }
            }
         }
         usedColors[bestIndex] = true;
         this.indexedPixels[n] = (byte) bestIndex;
      }
      // paletteSize 7 declares the full 256-entry table that writePalette emits.
      this.rgbPixels = null;
      this.colorDepth = 8;
      this.paletteSize = 7;
   }

   public final void loadPixels() {
      int bitmapWidth = this.frameBitmap.getWidth();
      int bitmapHeight = this.frameBitmap.getHeight();
      int width = this.width;
      // A frame of a different size is drawn at the top-left without scaling, so any part outside
      // the encoder's size is cropped.
      if(bitmapWidth != width || bitmapHeight != this.height) {
         // Draw onto a bitmap of the encoder's size without scaling
         Bitmap resized = Bitmap.createBitmap(width, this.height, Bitmap.Config.RGB_565);
         new Canvas(resized).drawBitmap(this.frameBitmap, 0.0F, 0.0F, new Paint());
         this.frameBitmap = resized;
      }

      Bitmap bitmap = this.frameBitmap;
      int frameWidth = bitmap.getWidth();
      int frameHeight = bitmap.getHeight();
      int pixelCount = frameWidth * frameHeight;
      int[] colors = new int[pixelCount];
      // getPixels returns ARGB ints in row-major order, using the frame width as the stride.
      bitmap.getPixels(colors, 0, frameWidth, 0, 0, frameWidth, frameHeight);
      this.rgbPixels = new byte[pixelCount * 3];

      for(int n = 0; n < pixelCount; ++n) {
         int color = colors[n];
         int offset = n * 3;
         byte[] rgbPixels = this.rgbPixels;
         // The low byte (blue) comes first, so each triplet is B, G, R, and alpha is dropped.
         rgbPixels[offset] = (byte)(color & 255);
         rgbPixels[offset + 1] = (byte)(color >> 8 & 255);
         rgbPixels[offset + 2] = (byte)(color >> 16 & 255);
      }

   }

   /**
    * Graphic control extension (0x21 0xF9) with a 4-byte body: packed flags 0 (no transparency, no
    * disposal method), the delay, transparent index 0, then the block terminator.
    */
   public final void writeGraphicControlExtension() throws IOException {
      this.out.write(33);
      this.out.write(249);
      this.out.write(4);
      this.out.write(0);
      this.writeShort(this.delay);
      this.out.write(0);
      this.out.write(0);
   }

   /**
    * Application extension (0x21 0xFF) with an 11-byte identifier, then a 3-byte sub-block holding
    * ID 1 and the little-endian loop count, then the terminator.
    */
   public final void writeNetscapeExtension() throws IOException {
      this.out.write(33);
      this.out.write(255);
      this.out.write(11);

      for(int n = 0; n < 11; ++n) {
         this.out.write((byte)"NETSCAPE2.0".charAt(n));
      }

      this.out.write(3);
      this.out.write(1);
      this.writeShort(this.repeatCount);
      this.out.write(0);
   }

   public final void writePalette() throws IOException {
      OutputStream out = this.out;
      byte[] palette = this.palette;
      out.write(palette, 0, palette.length);
      // Pads to 768 bytes so the table matches the 256 entries declared by paletteSize 7;
      // buildPalette already produces 768, so no padding is added.
      int padding = 768 - this.palette.length;

      for(int n = 0; n < padding; ++n) {
         this.out.write(0);
      }

   }

   public final void encodeLzw() throws IOException {
      int width = this.width;
      int height = this.height;
      byte[] pixels = this.indexedPixels;
      int colorDepth = this.colorDepth;
      // A new encoder for each frame means the code table never carries over between frames. The
      // hash tables have 5003 slots.
      LzwEncoder lzwEncoder = new LzwEncoder();
      lzwEncoder.hashKeys = new int[5003];
      lzwEncoder.hashCodes = new int[5003];
      lzwEncoder.nextCode = 0;
      lzwEncoder.clearFlag = false;
      lzwEncoder.bitBuffer = 0;
      lzwEncoder.bitCount = 0;
      // bitMasks[n] is (1<<n)-1, which keeps the low n bits.
      lzwEncoder.bitMasks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
      lzwEncoder.block = new byte[256];
      lzwEncoder.pixels = pixels;
      // 8 after buildPalette; GIF requires a minimum code size of at least 2.
      int minCodeSize = Math.max(2, colorDepth);
      OutputStream outs = this.out;
      // The minimum code size byte comes before the data sub-blocks.
      outs.write(minCodeSize);
      int remaining = width * height;
      lzwEncoder.remaining = remaining;
      lzwEncoder.pixelPosition = 0;
      // For 8, codes start 9 bits wide, the clear code is 256, the end code is 257 and the first
      // free code is 258.
      int initBits = minCodeSize + 1;
      lzwEncoder.initCodeSize = initBits;
      lzwEncoder.clearFlag = false;
      lzwEncoder.codeSize = initBits;
      lzwEncoder.codeMask = (1 << initBits) - 1;
      int clearCode = 1 << minCodeSize;
      lzwEncoder.clearCode = clearCode;
      lzwEncoder.endCode = clearCode + 1;
      lzwEncoder.nextCode = clearCode + 2;
      lzwEncoder.blockSize = 0;
      int ent;
      // The first pixel becomes the current prefix code ent.
      if(remaining == 0) {
         ent = -1;
      } else {
         lzwEncoder.remaining = remaining - 1;
         lzwEncoder.pixelPosition = 1;
         ent = lzwEncoder.pixels[0] & 255;
      }

      // 5003 doubles 4 times before reaching 65536, so hashShift becomes 4. (pixel<<4)^ent then
      // stays below 4096, inside the 5003 slots.
      int hashShift = 0;
      for(int hashSize = 5003; hashSize < 65536; hashSize *= 2) {
         ++hashShift;
      }

      hashShift = 8 - hashShift;

      // -1 marks a free slot, since stored keys are never negative.
      for(int n = 0; n < 5003; ++n) {
         lzwEncoder.hashKeys[n] = -1;
      }

      // The data opens with a clear code, as decoders expect.
      lzwEncoder.writeCode(lzwEncoder.clearCode, outs);

      nextPixel:
      while(true) {
         int left = lzwEncoder.remaining;
         int pixel;
         // -1 marks the end of the pixels.
         if(left == 0) {
            pixel = -1;
         } else {
            lzwEncoder.remaining = left - 1;
            int index = lzwEncoder.pixelPosition++;
            pixel = lzwEncoder.pixels[index] & 255;
         }

         if(pixel == -1) {
            // Emits the pending prefix, then the end code, which also flushes the buffered bits.
            // The zero byte ends the image data.
            lzwEncoder.writeCode(ent, outs);
            lzwEncoder.writeCode(lzwEncoder.endCode, outs);
            outs.write(0);
            return;
         }

         // fcode packs the pixel above the 12-bit prefix code, giving a unique key for each
         // (prefix, pixel) pair. On a hit the prefix grows without any output.
         int fcode = (pixel << 12) + ent;
         int hashIndex = (pixel << hashShift) ^ ent;
         int[] hashKeys = lzwEncoder.hashKeys;
         int key = hashKeys[hashIndex];
         int[] hashCodes = lzwEncoder.hashCodes;
         if(key == fcode) {
            ent = hashCodes[hashIndex];
            continue;
         }

         if(key >= 0) {
            // Secondary hash: probe until the code or a free slot is found
            int displacement = 5003 - hashIndex;
            if(hashIndex == 0) {
               displacement = 1;
            }

            int probe;
            do {
               hashIndex -= displacement;
               if(hashIndex < 0) {
                  hashIndex += 5003;
               }

               probe = hashKeys[hashIndex];
               if(probe == fcode) {
                  ent = hashCodes[hashIndex];
                  continue nextPixel;
               }
            } while(probe >= 0);
         }

         // On a miss, the prefix's code is written and the pair gets the next code while fewer
         // than 4096 (12-bit) codes exist.
         lzwEncoder.writeCode(ent, outs);
         int nextCode = lzwEncoder.nextCode;
         if(nextCode < 4096) {
            lzwEncoder.nextCode = nextCode + 1;
            hashCodes[hashIndex] = nextCode;
            hashKeys[hashIndex] = fcode;
         } else {
            for(int n = 0; n < 5003; ++n) {
               lzwEncoder.hashKeys[n] = -1;
            }

            int clear = lzwEncoder.clearCode;
            lzwEncoder.nextCode = clear + 2;
            lzwEncoder.clearFlag = true;
            lzwEncoder.writeCode(clear, outs);
         }

         // The unmatched pixel starts the next prefix.
         ent = pixel;
      }
   }

   /**
    * Little-endian 16-bit value, as GIF requires: 300 is written as 0x2C, 0x01.
    */
   public final void writeShort(int value) throws IOException {
      this.out.write(value & 255);
      value >>= 8;
      this.out.write(value & 255);
   }
}
