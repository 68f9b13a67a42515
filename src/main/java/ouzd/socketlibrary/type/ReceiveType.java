package ouzd.socketlibrary.type;

/**
 * 接收数据的解析类型
 */
public enum ReceiveType { SEPARATION_SIGN,//以分隔字符为解析区分符
     /**
      * Received data is split either by a separator or by a fixed length.
      */
     FIXED_LENGTH //固定长度

}
