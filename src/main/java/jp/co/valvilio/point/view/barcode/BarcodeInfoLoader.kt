package jp.co.valvilio.point.view.barcode

/**
 * Loads cached barcode information into the view model's state flow.
 */
internal class BarcodeInfoLoader(
    private val viewModel: BarcodeViewModel
) {

    suspend operator fun invoke() {
        viewModel.infoState.apply {
            // Overwrites infoState unconditionally, so a null result clears previously loaded
            // info.
            value = viewModel.barcodeRepository.getBarcodeInfo()
        }
    }
}
