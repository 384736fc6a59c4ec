/*
 * Defines Encodable, an object that reports its length, writes itself to and reads from a
 * ByteBuffer, and prepares before encoding.
 */
package app.codec;

import java.nio.ByteBuffer;

public abstract class Encoder {
	
	public interface Encodable{
		public int length();
		/**
		 * 写入data到buffer中。
		 */
		public boolean writeTo(ByteBuffer buffer);
		
		/**
		 * 从buffer中读入某值。
		 */
		public void readFrom(ByteBuffer buffer);
		
		/**
		 * 编码前数据准备。
		 */
		public void pre_encode();
	}
		
	
}
