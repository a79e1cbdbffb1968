/*
 * Converts Thrift objects to and from binary-protocol bytes: toBytes writes a whole object, and
 * deserialize fills a caller-supplied object in place from such bytes.
 */
package com.xiaomi.xmpush.thrift;

import com.xiaomi.channel.commonutils.logger.PushLog;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;

public class ThriftSerializeUtils {

	 /**
	  * Fills thriftBase in place, and rejects a null array with a TException.
	  */
	 public static void deserialize(TBase thriftBase, byte[] byteArray) throws TException {
	        if (null == byteArray) {
	            throw new TException("the message byte is empty.");
	        } 
	        TDeserializer deserializer = new TDeserializer();
	        deserializer.deserialize(thriftBase, byteArray);
	    }

    /**
     * Returns null for a null tbase and also when serialization fails, so callers cannot tell the
     * two apart.
     */
    public static byte[] toBytes(TBase tbase) {
        byte[] result = null;

        if (tbase != null) {
            try {
				result = new TSerializer(new TBinaryProtocol.Factory()).serialize(tbase);
			} catch (TException e) {
				PushLog.log("convertThriftObjectToBytes catch TException.",e);
				return result;
			}
        }

        return result;
    }
}
