/*
 * Represents one hardware component of a server and reads this machine's live values for it
 * through Looca and OSHI. A type number picks the branch in both obterRegistro and
 * obterDescricoes: 1 processor, 2 memory, 3 network, 4 disk. Readings become RegistroComponente
 * objects and descriptions become DescricaoComponente objects, both tagged with idComponente, so
 * the id must be set before either method is called.
 */
package negocio.componente;

import com.github.britooo.looca.api.core.Looca;
import com.github.britooo.looca.api.group.discos.Volume;
import com.github.britooo.looca.api.group.memoria.Memoria;
import com.github.britooo.looca.api.group.rede.RedeInterface;
import java.util.ArrayList;
import java.util.List;
import negocio.componente.descricaoComponente.DescricaoComponente;
import negocio.componente.registroComponente.RegistroComponente;
import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.util.Util;
import util.ConversorMonitro;

public class Componente {

    /**
     * Static, so a single Looca is created when the class loads and every component shares it.
     */
    private static final Looca looca = new Looca();
    /** CPU use comes from OSHI: Looca's getUso() starts a non-daemon thread that keeps the program alive. */
    private static final CentralProcessor processador = new SystemInfo().getHardware().getProcessor();

    /**
     * Null until ComponenteService stores the component and writes back the generated key.
     */
    private Integer idComponente;
    private Integer fkServidor;
    private Integer fkTipoComponente;
    private List<DescricaoComponente> listaDescricaoComponente;

    public Componente(Integer idComponente, Integer fkServidor, Integer fkTipoComponente) {
        this.idComponente = idComponente;
        this.fkServidor = fkServidor;
        this.fkTipoComponente = fkTipoComponente;
    }

    /** This machine's readings now, each with the component's id and its metric. */
    public List<RegistroComponente> obterRegistro(Integer fkTipoComponente) {
        List<RegistroComponente> registros = new ArrayList<>();
        // Switches on the argument, not the field, so the caller chooses the type; any number
        // outside 1 to 4 gives an empty list.
        switch (fkTipoComponente) {
            case 1:
                // Takes the tick counters, sleeps one second and compares them, so the value is
                // the load over that second scaled to a percentage, and every CPU reading blocks
                // the caller for one second.
                long[] ticks = processador.getSystemCpuLoadTicks();
                Util.sleep(1000);
                registros.add(new RegistroComponente(processador.getSystemCpuLoadBetweenTicks(ticks) * 100, idComponente, 1));
                break;
            case 2:
                Memoria memoria = looca.getMemoria();
                // Used memory as a percentage of the total: 4 GiB in use out of 16 GiB gives 25.0.
                registros.add(new RegistroComponente(memoria.getEmUso() * 100.0 / memoria.getTotal(), idComponente, 2));
                break;
            case 3:
                // Each interface adds two readings, its bytes received under metric 3 and bytes
                // sent under metric 4, so two interfaces give four rows with the same component
                // id.
                for (RedeInterface rede : looca.getRede().getGrupoDeInterfaces().getInterfaces()) {
                    registros.add(new RegistroComponente(rede.getBytesRecebidos().doubleValue(), idComponente, 3));
                    registros.add(new RegistroComponente(rede.getBytesEnviados().doubleValue(), idComponente, 4));
                }
                break;
            case 4:
                for (Volume volume : looca.getGrupoDeDiscos().getVolumes()) {
                    // Used share of each volume under metric 5: a total of 500 with 125 free gives
                    // (500 - 125) * 100.0 / 500 = 75.0, and a volume whose total is 0 gives NaN.
                    registros.add(new RegistroComponente((volume.getTotal() - volume.getDisponivel()) * 100.0
                            / volume.getTotal(), idComponente, 5));
                }
                break;
        }
        return registros;
    }

    /** This machine's descriptions of the component, read through Looca. */
    public List<DescricaoComponente> obterDescricoes() {
        List<DescricaoComponente> descricoes = new ArrayList<>();
        // Uses the field here, unlike obterRegistro, so the type is the one the component was
        // built with.
        switch (fkTipoComponente) {
            case 1:
                descricoes.add(new DescricaoComponente("Processador", looca.getProcessador().getNome(), idComponente));
                break;
            case 2:
                // The total is formatted in base-1024 units, so 17179869184 bytes reads "16.00
                // GB".
                descricoes.add(new DescricaoComponente("Memória total",
                        ConversorMonitro.formatarBytesComPrefixo(looca.getMemoria().getTotal()), idComponente));
                break;
            case 3:
                for (RedeInterface rede : looca.getRede().getGrupoDeInterfaces().getInterfaces()) {
                    // One description per interface: its name as the title and its IPv4 addresses
                    // joined by ", ".
                    descricoes.add(new DescricaoComponente(rede.getNome(), String.join(", ", rede.getEnderecoIpv4()),
                            idComponente));
                }
                break;
            case 4:
                // One description per volume: its name and its formatted total size.
                for (Volume volume : looca.getGrupoDeDiscos().getVolumes()) {
                    descricoes.add(new DescricaoComponente(volume.getNome(),
                            ConversorMonitro.formatarBytesComPrefixo(volume.getTotal()), idComponente));
                }
                break;
        }
        return descricoes;
    }

    public Integer getIdComponente() {
        return idComponente;
    }

    public void setIdComponente(Integer idComponente) {
        this.idComponente = idComponente;
    }

    public Integer getFkServidor() {
        return fkServidor;
    }

    public Integer getFkTipoComponente() {
        return fkTipoComponente;
    }

    public void setListaDescricaoComponente(List<DescricaoComponente> listaDescricaoComponente) {
        this.listaDescricaoComponente = listaDescricaoComponente;
    }
}
