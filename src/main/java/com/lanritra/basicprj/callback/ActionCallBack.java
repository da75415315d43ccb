package com.lanritra.basicprj.callback;

/**
 * The csdk host's per-call callback; adapters report through CallBackAll instead.
 */
public interface ActionCallBack {
}
