/*
 * Packs variable-width LZW codes into GIF image data. Codes are added low-bit first into
 * bitBuffer, full bytes gather in block, and each batch of 254 bytes goes out as a length-prefixed
 * sub-block. GifEncoder.encodeLzw sets every field before the first writeCode and drives width
 * changes through nextCode and clearFlag.
 */
package app.gif;

import java.io.IOException;
import java.io.OutputStream;

public final class LzwEncoder {
   public int clearCode;
   public int endCode;
   public byte[] pixels;
   public int pixelPosition;
   public int remaining;
   public int initCodeSize;
   public int[] hashKeys;
   public int[] hashCodes;
   public int nextCode;
   public boolean clearFlag;
   public int codeSize;
   public int codeMask;
   public int bitBuffer;
   public int bitCount;
   public int[] bitMasks;
   public byte[] block;
   public int blockSize;

   public final void writeCode(int code, OutputStream stream) throws IOException {
      int bitCount = this.bitCount;
      // Keeps only the bitCount pending low bits, so the new code can be placed directly above
      // them.
      bitBuffer &= bitMasks[bitCount];
      if(bitCount > 0) {
         bitBuffer |= code << bitCount;
      } else {
         bitBuffer = code;
      }

      // The code is written at the current codeSize; a width change made below only affects later
      // codes.
      for(this.bitCount = bitCount + codeSize; this.bitCount >= 8; this.bitCount -= 8) {
         byte value = (byte)(bitBuffer & 255);
         int size = blockSize;
         int newSize = size + 1;
         blockSize = newSize;
         block[size] = value;
         if(newSize >= 254 && newSize > 0) {
            stream.write(newSize);
            stream.write(block, 0, blockSize);
            blockSize = 0;
         }

         bitBuffer >>= 8;
      }

      // Grow the code size, or reset it after a clear code
      if(nextCode > codeMask || clearFlag) {
         if(clearFlag) {
            codeSize = initCodeSize;
            codeMask = (1 << codeSize) - 1;
            clearFlag = false;
         } else {
            int newCodeSize = codeSize + 1;
            codeSize = newCodeSize;
            // At 12 bits the mask becomes 4096, which nextCode never exceeds, so the width stops
            // growing there. With 9 bits and mask 511, once nextCode reaches 512 the next code is
            // sent in 10 bits.
            if(newCodeSize == 12) {
               codeMask = 4096;
            } else {
               codeMask = (1 << newCodeSize) - 1;
            }
         }
      }

      // The end code flushes any partial byte and any unfinished block; the caller writes the zero
      // terminator.
      if(code == endCode) {
         while(this.bitCount > 0) {
            byte value = (byte)(bitBuffer & 255);
            int size = blockSize;
            int newSize = size + 1;
            blockSize = newSize;
            block[size] = value;
            if(newSize >= 254 && newSize > 0) {
               stream.write(newSize);
               stream.write(block, 0, blockSize);
               blockSize = 0;
            }

            bitBuffer >>= 8;
            this.bitCount -= 8;
         }

         int size = blockSize;
         if(size > 0) {
            stream.write(size);
            stream.write(block, 0, blockSize);
            blockSize = 0;
         }
      }

   }
}
