package app.base;

/**
 * 基础Holder类
 */
class BaseHolder {

}
