/*
 * Gives EpoxyController one builder-style function per row type, so a controller can declare its
 * rows as name { ... } blocks. Each function creates a fresh model, runs the caller's block on it
 * to set its properties, then adds it to the controller with addTo. Rows therefore appear in the
 * order the calls are made. Because the functions are inline, the blocks are not allocated as
 * lambda objects.
 */
package au.com.melneren.toyotalink

import com.airbnb.epoxy.EpoxyController

/**
 * Call only while the controller is building its models; the block runs before addTo because Epoxy
 * expects a model to be fully set, id included, when it is added.
 */
inline fun EpoxyController.coordinate(modelInitializer: CoordinateBindingModelBuilder.() -> Unit) {
    val model = CoordinateBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.countdown(modelInitializer: CountdownBindingModelBuilder.() -> Unit) {
    val model = CountdownBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.delete(modelInitializer: DeleteBindingModelBuilder.() -> Unit) {
    val model = DeleteBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.divider(modelInitializer: DividerBindingModelBuilder.() -> Unit) {
    val model = DividerBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.fuelOfferCode(modelInitializer: FuelOfferCodeBindingModelBuilder.() -> Unit) {
    val model = FuelOfferCodeBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.fuelOfferSummary(modelInitializer: FuelOfferSummaryBindingModelBuilder.() -> Unit) {
    val model = FuelOfferSummaryBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.header(modelInitializer: HeaderBindingModelBuilder.() -> Unit) {
    val model = HeaderBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.headerParkingReminder(modelInitializer: HeaderParkingReminderBindingModelBuilder.() -> Unit) {
    val model = HeaderParkingReminderBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.navigationOption(modelInitializer: NavigationOptionBindingModelBuilder.() -> Unit) {
    val model = NavigationOptionBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.navigationSummary(modelInitializer: NavigationSummaryBindingModelBuilder.() -> Unit) {
    val model = NavigationSummaryBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
/**
 * The block runs once, synchronously, before the model is added.
 */
inline fun EpoxyController.noResults(modelInitializer: NoResultsBindingModelBuilder.() -> Unit) {
    val model = NoResultsBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.optionalUpdate(modelInitializer: OptionalUpdateBindingModelBuilder.() -> Unit) {
    val model = OptionalUpdateBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
inline fun EpoxyController.placeSearchResult(modelInitializer: PlaceSearchResultBindingModelBuilder.() -> Unit) {
    val model = PlaceSearchResultBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}

/**
 * A new model is created per call, so calling this twice adds two rows, each needing a distinct
 * id.
 */
inline fun EpoxyController.searchCategory(modelInitializer: SearchCategoryBindingModelBuilder.() -> Unit) {
    val model = SearchCategoryBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}

/**
 * The builder receiver limits the block to the setters this model's builder interface offers.
 */
inline fun EpoxyController.setParkingReminderItem(modelInitializer: SetParkingReminderItemBindingModelBuilder.() -> Unit) {
    val model = SetParkingReminderItemBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}

inline fun EpoxyController.trip(modelInitializer: TripBindingModelBuilder.() -> Unit) {
    val model = TripBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}

inline fun EpoxyController.tripHomeWork(modelInitializer: TripHomeWorkBindingModelBuilder.() -> Unit) {
    val model = TripHomeWorkBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
/**
 * Nothing is returned, so every change to the model must happen inside the block; the caller keeps
 * no handle to alter it after addTo.
 */
inline fun EpoxyController.tripStop(modelInitializer: TripStopBindingModelBuilder.() -> Unit) {
    val model = TripStopBindingModel_()
    modelInitializer(model)
    model.addTo(this)
}
