package com.yunos.tv.datacenter.db;

public enum ShareCP_Oriented$OperationType {
    INSERT, DELETE, UPDATE, SELECT;
}
