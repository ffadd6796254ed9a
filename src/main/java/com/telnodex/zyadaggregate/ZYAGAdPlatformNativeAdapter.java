/*
 * Native ad adapter base that stores an opaque materials container and leaves complete, display
 * and click handling to subclasses.
 */
package com.telnodex.zyadaggregate;

public abstract class ZYAGAdPlatformNativeAdapter extends ZYAGAdPlatformAdapter {

private Object _materailsContainer; // 素材容器

public abstract void complete();
public abstract void display();
public abstract void click();

public void setMaterailsContainer(Object materialsContainer) {
	this._materailsContainer = materialsContainer;
}
public Object getMaterailsContainer() {
	return _materailsContainer;
}
}
