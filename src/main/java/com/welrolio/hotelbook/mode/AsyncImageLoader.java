package com.welrolio.hotelbook.mode;

/**
 * 异步图片加载器；列表图片实际由GetImageTask加载
 */
public class AsyncImageLoader {
}
