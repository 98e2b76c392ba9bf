/*
 * Lets protobuf parsing produce FirstMessage values by building one from a coded input stream and
 * extension registry.
 */
package proto.messages;

import com.explorestack.protobuf.AbstractParser;
import com.explorestack.protobuf.CodedInputStream;
import com.explorestack.protobuf.ExtensionRegistryLite;
import com.explorestack.protobuf.InvalidProtocolBufferException;

public final class FirstMessageParser extends AbstractParser {
  @Override
public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    // The FirstMessage constructor does all the decoding, and each call returns a new instance.
    return new FirstMessage(input, extensionRegistry);
  }
}
